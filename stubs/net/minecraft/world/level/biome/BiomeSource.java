// Stand-in for Minecraft's BiomeSource: the biome at each point of a dimension, and the biomes it can give.
package net.minecraft.world.level.biome;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Holder;

public abstract class BiomeSource {
    /** The source's side: every biome it can give. */
    protected abstract Stream<Holder<Biome>> collectPossibleBiomes();

    /** possibleBiomes */
    public Set<Holder<Biome>> m_207840_() {
        Set<Holder<Biome>> biomes = new LinkedHashSet<>();
        collectPossibleBiomes().forEach(biomes::add);
        return Collections.unmodifiableSet(biomes);
    }

    /** getNoiseBiome */
    public abstract Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler);
}
