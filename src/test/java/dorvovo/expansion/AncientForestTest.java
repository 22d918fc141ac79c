/*
 * Tests `AncientForest`, which binds the ancient magical forest biome at server start and puts it
 * in place of magical forest inside wide enough patches. The fixtures are a registry holding
 * magical forest and plains, and two multi-noise sources keyed by temperature and humidity target
 * points. `SQUARE` gives temperature 1 inside a 511-block-wide square, and `map` samples an 80 by
 * 80 grid at 8-block steps. Each test reloads server data through `start`, so `ancient` holds the
 * biome of the latest start. The tests cover the binding, repeat starts, the set of possible
 * biomes and what disables sampling. They also cover the client tint setting, lookups nested in
 * sampling, cache drops on a changed source or sampler, and the distance kept from other biomes.
 */
package dorvovo.expansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import dorvovo.RevivalFeatures;
import dorvovo.example.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.Climate.TargetPoint;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.Test;
import tc4revival.config.TCConfig;
import tc4revival.content.TCBiomes;

class AncientForestTest {
    /**
     * One registry access shared by all tests; magical forest and plains are registered once when
     * the class loads.
     */
    static final RegistryAccess ACCESS = new RegistryAccess();
    static final Registry<Biome> BIOMES = ACCESS.registry(Registries.f_256952_);
    static final Holder<Biome> MAGICAL = BIOMES.register(TCBiomes.MAGICAL_FOREST, new Biome());
    static final Holder<Biome> PLAINS = BIOMES.register(ResourceKey.m_135785_(Registries.f_256952_,
            ResourceLocation.parse("minecraft:plains")), new Biome());
    /** The running server's dorvovo:ancient_magical_forest, from the mod's own biome file. */
    static Holder<Biome> ancient;
    /** Magical forest where the temperature is 1; B's only where the humidity is 1 too. */
    static final BiomeSource A = new MultiNoiseBiomeSource(Map.of(new TargetPoint(1, 0), MAGICAL,
            new TargetPoint(1, 1), MAGICAL, new TargetPoint(0, 0), PLAINS, new TargetPoint(0, 1), PLAINS));
    /**
     * Under `SQUARE` the humidity is always 0, so B gives plains at every point; only the samplers
     * built in the cache test reach its magical forest.
     */
    static final BiomeSource B = new MultiNoiseBiomeSource(Map.of(new TargetPoint(1, 0), PLAINS,
            new TargetPoint(1, 1), MAGICAL, new TargetPoint(0, 0), PLAINS, new TargetPoint(0, 1), PLAINS));
    /**
     * The temperature comes from `square` and the humidity is fixed at 0; y is ignored.
     */
    static final Climate.Sampler SQUARE = (x, y, z) -> new TargetPoint(square(x, z), 0);

    static int square(int x, int z) {
        // Uses strict bounds, so x = 255 lies inside and x = 256 outside: the square spans -255 to
        // 255 on each axis.
        return Math.abs(x) < 256 && Math.abs(z) < 256 ? 1 : 0;
    }

    /** The host's server start, after stopping a running one. */
    static void start() {
        // Stops any running server first, so each start begins from no server and reads its biome
        // anew.
        if (ServerLifecycleHooks.getCurrentServer() != null) stop();
        ancient = Host.loadServerData().m_206579_().m_175515_(Registries.f_256952_).m_246971_(AncientForest.BIOME);
    }

    static void stop() {
        ServerLifecycleHooks.handleServerStopped(ServerLifecycleHooks.getCurrentServer());
    }

    static List<Holder<Biome>> map(BiomeSource source, Climate.Sampler sampler) {
        List<Holder<Biome>> map = new ArrayList<>();
        // x and z each run from -320 to 312 in 80 steps, for 6400 samples at y = 64, with x in the
        // outer loop.
        for (int x = -320; x < 320; x += 8)
            for (int z = -320; z < 320; z += 8) map.add(AncientForest.sample(source, x, 64, z, sampler));
        return map;
    }

    static int[] ancientPoint() {
        // Searches only the part of the grid inside the square and returns the first point `A`
        // with `SQUARE` samples as ancient.
        for (int x = -248; x < 256; x += 8)
            for (int z = -248; z < 256; z += 8)
                if (AncientForest.sample(A, x, 64, z, SQUARE) == ancient) return new int[] {x, z};
        // Fails the calling test if no point inside the square became ancient forest.
        throw new AssertionError("no ancient forest");
    }

    @Test
    void serverStartBindsAncientForestInsideWideMagicalForest() throws Exception {
        Host.load();
        start();
        List<Holder<Biome>> map = map(A, SQUARE);
        for (int i = 0; i < map.size(); i++) {
            // Inverts `map`'s order: for example i = 81 gives x = -320 + 1·8 = -312 and z = -320 +
            // 1·8 = -312.
            int x = -320 + i / 80 * 8, z = -320 + i % 80 * 8;
            // Inside the square a point is magical or ancient forest; outside it, it is always
            // plains.
            assertTrue(square(x, z) == 1 ? map.get(i) == MAGICAL || map.get(i) == ancient : map.get(i) == PLAINS);
        }
        // Both must occur, so the ancient forest replaces only part of the magical forest.
        assertTrue(map.contains(ancient) && map.contains(MAGICAL));
        start();
        // A second start gives the same ancient pattern; the maps are compared through `isAncient`
        // because `ancient` is fetched anew on each start.
        assertEquals(map.stream().map(AncientForest::isAncient).toList(),
                map(A, SQUARE).stream().map(AncientForest::isAncient).toList());

        // As the possible-biomes mixin does at the return of BiomeSource's set.
        assertEquals(Set.of(MAGICAL, PLAINS, ancient), AncientForest.possible(A.m_207840_()));
        Set<Holder<Biome>> plains = Set.of(PLAINS);
        // A set without magical forest is returned as the very same instance.
        assertSame(plains, AncientForest.possible(plains));

        stop();
        // With no running server, sampling gives null.
        assertNull(AncientForest.sample(A, 0, 64, 0, SQUARE));
        RevivalFeatures.ANCIENT_FOREST.set(false);
        start();
        RevivalFeatures.ANCIENT_FOREST.set(true);
        // The feature was off when the server started, so sampling stays off even after the flag
        // is turned back on.
        assertNull(AncientForest.sample(A, 0, 64, 0, SQUARE));
        // With "evernightorigin" listed as loaded at start, sampling is off for that server too.
        ModList.get().add("evernightorigin");
        start();
        ModList.get().remove("evernightorigin");
        assertNull(AncientForest.sample(A, 0, 64, 0, SQUARE));
    }

    @Test
    void clientTickTurnsTheBlueTintOffOnlyWhileEnabledWithALevel() throws Exception {
        Host.load();
        var blue = TCConfig.CLIENT.blueMagicalForest;
        blue.set(true);
        blue.save();
        // With no client level, a tick leaves the blue tint on.
        Minecraft.m_91087_().f_91073_ = null;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertTrue(blue.get());
        Minecraft.m_91087_().f_91073_ = new ClientLevel();
        RevivalFeatures.ANCIENT_FOREST.set(false);
        // With a level but the feature off, the tint also stays on.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertTrue(blue.get());
        RevivalFeatures.ANCIENT_FOREST.set(true);
        // Only with both a level and the feature on does the tick turn the tint off and save the
        // config.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // The level is reset before the asserts so later tests start with no client level.
        Minecraft.m_91087_().f_91073_ = null;
        assertFalse(blue.get());
        assertTrue(blue.isSaved());
    }

    @Test
    void lookupsMadeWhileSamplingGetTheSourcesOwnBiome() throws Exception {
        Host.load();
        start();
        // Holds what sampling gives when it is called from inside this source's own lookup.
        List<Holder<Biome>> nested = new ArrayList<>();
        BiomeSource hooked = new BiomeSource() {
            protected Stream<Holder<Biome>> collectPossibleBiomes() {
                return A.m_207840_().stream();
            }

            public Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler) {
                // Records only the first nested call; the lookup keeps its result, and it is
                // asserted null below.
                if (nested.isEmpty()) nested.add(AncientForest.sample(this, x, y, z, sampler));
                // As the biome mixin does at the return of the lookup.
                return AncientForest.select(this, x, y, z, sampler, A.m_203407_(x, y, z, sampler));
            }
        };
        // The hooked source must produce the same grid as `A` itself.
        assertEquals(map(A, SQUARE), map(hooked, SQUARE));
        assertNull(nested.get(0));
    }

    @Test
    void patchCacheIsDroppedWhenTheSourceOrSamplerChanges() throws Exception {
        Host.load();
        start();
        int[] p = ancientPoint();
        // Humidity is 1 only within a squared distance of 100 of `p`, so within 10 blocks.
        Climate.Sampler near = (x, y, z) -> new TargetPoint(square(x, z),
                (x - p[0]) * (x - p[0]) + (z - p[1]) * (z - p[1]) <= 100 ? 1 : 0);
        // Humidity equals temperature, so B's magical forest covers the whole square.
        Climate.Sampler both = (x, y, z) -> new TargetPoint(square(x, z), square(x, z));
        // B with `both` is the wide square; with `near`, a forest of radius 10 around p, too small for a patch.
        assertSame(ancient, AncientForest.sample(B, p[0], 64, p[1], both));
        assertSame(MAGICAL, AncientForest.sample(B, p[0], 64, p[1], near));
        // `A` ignores humidity, so the same sampler still sees the wide square there; a patch
        // cached for B must not be reused.
        assertSame(ancient, AncientForest.sample(A, p[0], 64, p[1], near));
        // Going back to B gives magical forest again, so the cache from A's call was dropped.
        assertSame(MAGICAL, AncientForest.sample(B, p[0], 64, p[1], near));
    }

    @Test
    void aPointWithinTwoBlocksOfOtherBiomeStaysMagicalForest() throws Exception {
        Host.load();
        start();
        int[] p = ancientPoint();
        // Puts a single point of temperature 0 two, then three, blocks east of `p`.
        for (int off = 2; off <= 3; off++) {
            int holeX = p[0] + off;
            Climate.Sampler holed = (x, y, z) -> new TargetPoint(x == holeX && z == p[1] ? 0 : square(x, z), 0);
            // A hole two blocks away keeps `p` as magical forest; at three blocks, `p` is ancient
            // forest again.
            assertSame(off == 2 ? MAGICAL : ancient, AncientForest.sample(A, p[0], 64, p[1], holed));
        }
    }
}
