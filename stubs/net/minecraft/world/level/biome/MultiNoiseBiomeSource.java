// Stand-in for Minecraft's MultiNoiseBiomeSource: the biome whose climate point lies nearest the sampled one.
package net.minecraft.world.level.biome;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Holder;

public class MultiNoiseBiomeSource extends BiomeSource {
    private final Map<Climate.TargetPoint, Holder<Biome>> biomes;

    public MultiNoiseBiomeSource(Map<Climate.TargetPoint, Holder<Biome>> biomes) {
        this.biomes = new LinkedHashMap<>(biomes);
    }

    @Override
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        return biomes.values().stream().distinct();
    }

    @Override
    public Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler) {
        Climate.TargetPoint at = sampler.m_183445_(x, y, z);
        Holder<Biome> nearest = null;
        long best = Long.MAX_VALUE;
        for (var entry : biomes.entrySet()) {
            // Squared distance over temperature and humidity only, while the game compares all its
            // climate parameters against ranges.
            long distance = entry.getKey().distance(at);
            if (distance < best) {
                best = distance;
                nearest = entry.getValue();
            }
        }
        return nearest;
    }
}
