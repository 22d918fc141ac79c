/*
 * Checks that essentia fuel rows read from data packs become GregTech fuel recipes in the server
 * recipe manager and stay in step across data loads. Durations come from each row's energy and a
 * configured factor, existing recipes are edited in place, a row that disappears loses its recipe,
 * and an aspect the catalog doesn't know gets none. The second test calls apply on a manager that
 * counts replacements, to show recipes are resubmitted only when the set of fuel ids changes and
 * that a recipe of another kind under a fuel id is left alone.
 */
package dorvovo.compat.gregtech;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import dorvovo.RevivalFeatures;
import dorvovo.example.Host;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EssentiaFuelValuesTest {
    /**
     * Fuel recipe ids take the form essentia_fuels/gt/fuels/ followed by the row's namespace and
     * path.
     */
    static final ResourceLocation AER = ResourceLocation.parse("dorvovo:essentia_fuels/gt/fuels/thaumcraft/aer");
    static final ResourceLocation IGNIS = ResourceLocation.parse("dorvovo:essentia_fuels/gt/fuels/thaumcraft/ignis");

    @TempDir
    Path world;

    @AfterEach
    void defaults() {
        // An empty config map and a load without the world pack, so the next test starts from the
        // built-in rows and the default duration.
        RevivalFeatures.CONFIG.spec().acceptConfig(Map.of());
        Host.loadServerData();
    }

    @Test
    void serverDataLoadsKeepTheFuelRecipesInStep() throws Exception {
        Host.load();
        var worldPack = Host.dataPack(world, "examplepack/dorvovo/essentia_fuels/world.json", """
                [{"id": "thaumcraft:ignis", "aspect": "thaumcraft:ignis", "energy": 8192},
                 {"id": "thaumcraft:aer", "aspect": "thaumcraft:aer", "energy": 1024},
                 {"id": "othermod:spark", "aspect": "othermod:spark", "energy": 1024}]""");
        RecipeManager manager = Host.loadServerData(worldPack).m_129894_();
        GTRecipe ignis = (GTRecipe) manager.m_44043_(IGNIS).orElseThrow();
        // The duration comes from ticks(energy): 8192 energy gives 64 ticks.
        assertEquals(EssentiaFuelValues.ticks(8192), ignis.duration);
        assertEquals(64, ignis.duration);
        assertEquals("thaumcraft:ignis", ignis.inputs.get(0).m_41783_().m_128461_("Aspect"));
        // Aer comes only from the world pack; the last load of this test shows it goes away
        // without it.
        assertTrue(manager.m_44043_(AER).isPresent());
        assertFalse(manager.m_44043_(ResourceLocation.parse("dorvovo:essentia_fuels/gt/fuels/othermod/spark")).isPresent(),
                "an aspect the catalog doesn't know gets no recipe");

        // With essentiaFuelDuration 2.0 the same row gives 32 ticks instead of 64.
        RevivalFeatures.CONFIG.spec().acceptConfig(Map.of("essentiaFuelDuration", 2.0));
        Host.loadServerData(worldPack);
        // The same recipe object is kept and its duration changed, so references held from before
        // the reload stay current.
        assertSame(ignis, manager.m_44043_(IGNIS).orElseThrow(), "edited in place");
        assertEquals(32, ignis.duration);

        Host.loadServerData();
        assertFalse(manager.m_44043_(AER).isPresent(), "a row that is gone loses its recipe");
    }

    /** A manager that counts how often its recipes are replaced. */
    static class CountingManager extends RecipeManager {
        /**
         * Counts calls to m_44024_, including the seeding call, which the tests reset afterwards.
         */
        int replaced;

        @Override
        public void m_44024_(Iterable<Recipe<?>> recipes) {
            replaced++;
            super.m_44024_(recipes);
        }
    }

    @Test
    void applyResubmitsOnlyWhenTheSetOfRecipesChanges() throws Exception {
        Host.load();
        Host.loadServerData();
        CountingManager manager = new CountingManager();
        // Recipe stubs that supply only an id: other occupies the ignis fuel id without being a
        // fuel recipe, and stale has a fuel id no row produces.
        Recipe<?> other = () -> IGNIS;
        Recipe<?> stale = () -> ResourceLocation.parse("dorvovo:essentia_fuels/gt/fuels/thaumcraft/gone");
        manager.m_44024_(List.of(other, stale));
        // Reset after seeding, so only resubmits made by apply are counted.
        manager.replaced = 0;

        // One resubmit removes the stale fuel recipe while keeping the foreign recipe under IGNIS.
        EssentiaFuelValues.apply(manager);
        assertEquals(1, manager.replaced);
        assertSame(other, manager.m_44043_(IGNIS).orElseThrow(), "a recipe of another kind under the id is left alone");
        assertFalse(manager.m_44043_(stale.m_6423_()).isPresent());
        List<Recipe<?>> before = new ArrayList<>(manager.m_44051_());

        // A second apply with nothing changed must leave the count at 1 and the recipe list as it
        // was.
        EssentiaFuelValues.apply(manager);
        assertEquals(1, manager.replaced, "nothing changed, nothing resubmitted");
        assertEquals(before, new ArrayList<>(manager.m_44051_()));
    }
}
