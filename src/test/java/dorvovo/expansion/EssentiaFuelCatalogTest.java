/*
 * Tests the essentia fuel table filled from data-pack rows and the tick and energy arithmetic
 * built on it. The first test loads a pack written into a temporary world folder and checks which
 * rows enter `EssentiaFuelCatalog.ENERGY`, then how the duration setting changes generator ticks.
 * `defaultDuration` resets the config after each test, so a changed duration never reaches the
 * next one. The second test checks rounding and bounds of `generatorTicks`.
 */
package dorvovo.expansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;

import dorvovo.RevivalFeatures;
import dorvovo.example.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EssentiaFuelCatalogTest {
    @TempDir
    Path world;

    @AfterEach
    void defaultDuration() {
        // An empty map puts every config value back to its default.
        RevivalFeatures.CONFIG.spec().acceptConfig(Map.of());
    }

    @Test
    void dataPackRowsFillTheFuelTableAndRefusedRowsAreSkipped() throws Exception {
        Host.load();
        Host.loadServerData(Host.dataPack(world, "examplepack/dorvovo/essentia_fuels/world.json", """
                [{"id": "thaumcraft:ignis", "aspect": "thaumcraft:ignis", "energy": 8192},
                 {"id": "thaumcraft:aqua", "aspect": "thaumcraft:ignis", "energy": 512},
                 {"id": "thaumcraft:terra", "aspect": "thaumcraft:terra", "energy": 0}]"""));

        assertEquals(8192, EssentiaFuelCatalog.ENERGY.get("thaumcraft:ignis"));
        assertTrue(EssentiaFuelCatalog.ENERGY.containsKey("thaumcraft:potentia"), "built-in rows stay");
        // This row names an aspect other than its own id and is absent from the table.
        assertFalse(EssentiaFuelCatalog.ENERGY.containsKey("thaumcraft:aqua"));
        // The row with energy 0 is absent as well.
        assertFalse(EssentiaFuelCatalog.ENERGY.containsKey("thaumcraft:terra"));
        // With the default duration setting, 8192 energy gives 64 ticks.
        assertEquals(64, EssentiaFuelCatalog.generatorTicks(8192, EssentiaFuelCatalog.durationMultiplier()));
        // The dynamo gets eight times the row's 8192 energy.
        assertEquals(65536, EssentiaFuelCatalog.dynamoEnergy("thaumcraft:ignis"));

        RevivalFeatures.CONFIG.spec().acceptConfig(Map.of("essentiaFuelDuration", 2.0));
        // With essentiaFuelDuration at 2.0, the same 8192 energy gives 32 ticks, half the default.
        assertEquals(32, EssentiaFuelCatalog.generatorTicks(8192, EssentiaFuelCatalog.durationMultiplier()));
        // An aspect with no row in the table gives 0.
        assertEquals(0, EssentiaFuelCatalog.dynamoEnergy("thaumcraft:vacuos"));
    }

    @Test
    void generatorTicksRoundAndNeverFallBelowOne() {
        // Even a tiny product of energy and multiplier gives at least one tick.
        assertEquals(1, EssentiaFuelCatalog.generatorTicks(1, 0.01));
        assertEquals(1, EssentiaFuelCatalog.generatorTicks(100, 1.0), "a base under 1 is raised to 1");
        // 1280 energy at multiplier 1.0 is a base of 2.5, so the base is the energy over 512; that
        // also makes 100 fall under 1.
        assertEquals(3, EssentiaFuelCatalog.generatorTicks(1280, 1.0), "2.5 rounds up");
        // A product far past int range is capped at `Integer.MAX_VALUE` rather than wrapping.
        assertEquals(Integer.MAX_VALUE, EssentiaFuelCatalog.generatorTicks(Integer.MAX_VALUE, 1000.0));
    }
}
