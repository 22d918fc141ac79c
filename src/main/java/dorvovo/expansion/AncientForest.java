/*
 * Swaps magical forest samples for the ancient biome where a column lies inside a hashed,
 * validated patch. starting binds the biome holder and world seed, and stopped clears them. select
 * hashes the 3x3 block of 64-wide cells around the column, and each cell may hold a circular
 * patch. A patch counts if interior finds enough magical forest around its anchor, and the column
 * also needs magical forest two blocks away in each horizontal direction. A per-thread sampling
 * flag makes nested calls reached from select's own source queries return the unchanged sample,
 * and possible adds the ancient biome to biome sets that contain magical forest.
 */
package dorvovo.expansion;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.TCBiomes;

import dorvovo.RevivalFeatures;

/**
 * Adds the ancient_magical_forest biome at columns lying well inside magical forest
 * patches. Disabled while evernightorigin is loaded.
 */
@Mod.EventBusSubscriber(modid = "dorvovo")
public final class AncientForest {

    public static final ResourceKey<Biome> BIOME = ResourceKey.m_135785_(Registries.f_256952_,
            ResourceLocation.parse("dorvovo:ancient_magical_forest"));
    public static final TagKey<Biome> MAGICAL_FORESTS = TagKey.m_203882_(Registries.f_256952_,
            ResourceLocation.parse("thaumcraft:magical_forests"));

    /**
     * Read once into a local by each method, so a concurrent stop cannot change it partway through
     * a call; it stays null while disabled, and every method then passes results through.
     */
    private static volatile Binding binding;
    /**
     * True while this class is querying the source on the current thread, so any re-entrant sample
     * or select returns at once instead of recursing.
     */
    private static final ThreadLocal<Boolean> sampling = ThreadLocal.withInitial(() -> Boolean.FALSE);
    private record Cell(int x, int z) {}
    private record Patch(int x, int z, int radius, boolean valid) {}
    /**
     * Per-thread patch cache, valid only for one binding, sampler and source; these are compared
     * by identity.
     */
    private static final class Cache {
        Binding binding;
        Climate.Sampler sampler;
        BiomeSource source;
        /**
         * An access-ordered map that drops its eldest entry beyond 2048, which makes it an LRU
         * cache of patch results.
         */
        final Map<Cell, Patch> patches = new LinkedHashMap<>(256, 0.75f, true) {
            @Override protected boolean removeEldestEntry(Map.Entry<Cell, Patch> eldest) {
                return size() > 2048;
            }
        };
    }
    private static final ThreadLocal<Cache> cache = ThreadLocal.withInitial(Cache::new);

    private record Binding(Holder<Biome> biome, long seed) {}

    @SubscribeEvent
    public static void starting(ServerAboutToStartEvent event) {
        binding = enabled() ? new Binding(
                event.getServer().m_206579_().m_175515_(Registries.f_256952_).m_246971_(BIOME),
                event.getServer().m_129910_().m_246337_().m_245499_()) : null;
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        binding = null;
        // Clears only this thread's values; caches held by other threads reset themselves when
        // select sees a different Binding instance.
        cache.remove();
        sampling.remove();
    }

    public static boolean enabled() {
        return !ModList.get().isLoaded("evernightorigin") && RevivalFeatures.ANCIENT_FOREST.get();
    }

    public static boolean isAncient(Holder<Biome> biome) {
        return biome.m_203565_(BIOME);
    }

    /**
     * Samples the source under the re-entrancy guard, then applies {@code select}.
     * Returns null when no server is bound or a sample is already in progress.
     */
    public static Holder<Biome> sample(BiomeSource source, int x, int y, int z, Climate.Sampler sampler) {
        if (binding == null || sampling.get()) return null;
        sampling.set(true);
        Holder<Biome> original;
        try {
            // The guard is set before the query, so the source can call back into sample and get
            // null.
            original = source.m_203407_(x, y, z, sampler);
        } finally {
            sampling.set(false);
        }
        // Runs after the guard is cleared, because select returns original unchanged while the
        // flag is set.
        return select(source, x, y, z, sampler, original);
    }

    public static Set<Holder<Biome>> possible(Set<Holder<Biome>> original) {
        var current = binding;
        // The same set object is returned when nothing is bound, the ancient biome is already
        // present, or no member is magical forest; otherwise the result is a read-only copy with
        // the ancient biome added.
        if (current == null || original.contains(current.biome)
                || original.stream().noneMatch(b -> b.m_203565_(TCBiomes.MAGICAL_FOREST)))
            return original;
        var result = new LinkedHashSet<>(original);
        result.add(current.biome);
        return Collections.unmodifiableSet(result);
    }

    public static Holder<Biome> select(BiomeSource source, int x, int y, int z,
                                        Climate.Sampler sampler, Holder<Biome> original) {
        var current = binding;
        if (current == null || sampling.get() || !original.m_203565_(TCBiomes.MAGICAL_FOREST))
            return original;

        Cache local = cache.get();
        // Cached validity depends on the seed, the source and the sampler, so a change in any of
        // them discards every cached patch.
        if (local.binding != current || local.sampler != sampler || local.source != source) {
            local.binding = current;
            local.sampler = sampler;
            local.source = source;
            local.patches.clear();
        }
        // floorDiv keeps negative coordinates in the right cell: x = -1 gives cell -1, whereas x /
        // 64 would give 0.
        final int cellX = Math.floorDiv(x, 64);
        final int cellZ = Math.floorDiv(z, 64);
        sampling.set(true);
        try {
            // Anchors lie 16 to 47 blocks into a cell and radii are at most 23, so a patch reaches
            // from 7 blocks before its cell to 70 blocks past its start; neighbouring cells are
            // therefore enough.
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
                var cell = new Cell(cellX + dx, cellZ + dz);
                // Three in four of the 64-wide cells carry a patch candidate.
                long h = mix(current.seed ^ cell.x * 0x632be59bd9b4e019L
                        ^ cell.z * 0x9e3779b97f4a7c15L);
                if ((h & 3L) == 0L) continue;
                // Bits 8 to 12 give an offset from 0 to 31; for example, cell x 2 with bits equal
                // to 5 gives anchorX 128 + 16 + 5 = 149.
                int anchorX = cell.x * 64 + 16 + (int) ((h >>> 8) & 31L);
                int anchorZ = cell.z * 64 + 16 + (int) ((h >>> 16) & 31L);
                // Bits 24 to 26 give a radius from 16 to 23.
                int radius = 16 + (int) ((h >>> 24) & 7L);
                // The arithmetic is done in long so the squared distances cannot overflow; a point
                // exactly on the circle still counts.
                if ((long) (x - anchorX) * (x - anchorX)
                        + (long) (z - anchorZ) * (z - anchorZ)
                        > (long) radius * radius) continue;
                // Patch validity is computed once per cell and cached.
                Patch patch = local.patches.computeIfAbsent(cell,
                        ignored -> interior(source, sampler, anchorX, anchorZ, radius));
                // The anchor and radius are fixed by the cell, so a cached result stays correct
                // until eviction.
                if (!patch.valid) continue;
                boolean inset = true;
                // Any non-magical sample two blocks to the north, south, east or west moves on to
                // the next cell rather than ending the search.
                for (var direction : Direction.Plane.HORIZONTAL)
                    if (!source.m_203407_(x + direction.m_122429_() * 2, y,
                            z + direction.m_122431_() * 2, sampler)
                            .m_203565_(TCBiomes.MAGICAL_FOREST)) {
                        inset = false;
                        break;
                    }
                // The first qualifying cell wins; if none qualifies, the original sample is
                // returned.
                if (inset) return current.biome;
            }
            return original;
        } finally {
            sampling.set(false);
        }
    }

    /**
     * Samples at y = 20 on a 4-block grid inside a disc of radius + 4 blocks. The patch is valid
     * if the centre is magical, at least 60% of the disc is magical, and at least 75% of points
     * within half the radius are magical; for radius 16 that means extent 20 and an inner bound of
     * 64, which is 8 blocks.
     */
    private static Patch interior(BiomeSource source, Climate.Sampler sampler,
                                  int centreX, int centreZ, int radius) {
        int extent = radius + 4;
        int extentTotal = 0, extentMagical = 0, insideTotal = 0, insideMagical = 0;
        if (!source.m_203407_(centreX, 20, centreZ, sampler).m_203565_(TCBiomes.MAGICAL_FOREST))
            return new Patch(centreX, centreZ, radius, false);
        for (int dx = -extent; dx <= extent; dx += 4)
            for (int dz = -extent; dz <= extent; dz += 4) {
                if (dx * dx + dz * dz > extent * extent) continue;
                boolean magical = source.m_203407_(centreX + dx, 20,
                        centreZ + dz, sampler).m_203565_(TCBiomes.MAGICAL_FOREST);
                extentTotal++;
                if (magical) extentMagical++;
                // Integer division applies here, so radius 17 gives 289 / 4 = 72; the centre
                // always falls inside, so insideTotal is at least 1.
                if (dx * dx + dz * dz <= radius * radius / 4) {
                    insideTotal++;
                    if (magical) insideMagical++;
                }
            }
        return new Patch(centreX, centreZ, radius,
                extentMagical >= extentTotal * 0.60
                        && insideMagical >= insideTotal * 0.75);
    }

    /**
     * Scrambles the bits with xor-shifts and multiplies, so neighbouring cells get unrelated
     * hashes.
     */
    private static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L;
        z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
        return z ^ (z >>> 31);
    }

    private AncientForest() {}
}
