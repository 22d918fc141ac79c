// Stand-in for Minecraft's Climate: the climate at a point and the sampler that gives it.
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {
    }

    /** A point's climate, kept here to temperature and humidity. */
    public record TargetPoint(long temperature, long humidity) {
        long distance(TargetPoint other) {
            long t = temperature - other.temperature;
            long h = humidity - other.humidity;
            return t * t + h * h;
        }
    }

    /** The noise router's climate sampler: here any function of position. */
    public interface Sampler {
        /** sample */
        TargetPoint m_183445_(int x, int y, int z);
    }
}
