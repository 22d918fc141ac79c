// Stand-in for Apotheosis's EnchModule: the enchantment info its config gives.
package dev.shadowsoffire.apotheosis.ench;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchModule {
    private static final Map<Enchantment, EnchantmentInfo> INFOS = new HashMap<>();

    private EnchModule() {
    }

    public static EnchantmentInfo getEnchInfo(Enchantment enchantment) {
        EnchantmentInfo info = INFOS.get(enchantment);
        if (info == null) throw new IllegalStateException("No enchantment info for " + enchantment);
        return info;
    }

    /** Apotheosis's side: the info its config gives an enchantment. */
    public static void setEnchInfo(Enchantment enchantment, EnchantmentInfo info) {
        INFOS.put(enchantment, info);
    }
}
