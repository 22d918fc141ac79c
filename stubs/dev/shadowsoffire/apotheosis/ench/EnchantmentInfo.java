// Stand-in for Apotheosis's EnchantmentInfo: an enchantment's max level and its power window per level.
package dev.shadowsoffire.apotheosis.ench;

import java.util.function.IntUnaryOperator;

public class EnchantmentInfo {
    private final int maxLevel;
    private final IntUnaryOperator minPower;
    private final IntUnaryOperator maxPower;

    public EnchantmentInfo(int maxLevel, IntUnaryOperator minPower, IntUnaryOperator maxPower) {
        this.maxLevel = maxLevel;
        this.minPower = minPower;
        this.maxPower = maxPower;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getMinPower(int level) {
        return minPower.applyAsInt(level);
    }

    public int getMaxPower(int level) {
        return maxPower.applyAsInt(level);
    }
}
