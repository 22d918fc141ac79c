// Stand-in for Minecraft's RandomSource: seeded random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();

    /** create(seed) */
    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            public float m_188501_() {
                return random.nextFloat();
            }

            public double m_188500_() {
                return random.nextDouble();
            }
        };
    }

    /** create */
    static RandomSource m_216327_() {
        // Seeds from System.nanoTime, unlike the game, which uses its own unique-seed generator.
        return m_216335_(System.nanoTime());
    }
}
