// Stand-in for the base mod's InfusionEnchantmentLimits: how high infusion may raise an enchantment.
package thaumcraft.api.crafting;

import java.util.function.ToIntFunction;

import net.minecraft.world.item.enchantment.Enchantment;

public final class InfusionEnchantmentLimits {
    private static ToIntFunction<Enchantment> limits;

    private InfusionEnchantmentLimits() {
    }

    /** The last function registered answers for every enchantment. */
    public static void register(ToIntFunction<Enchantment> function) {
        limits = function;
    }

    /** The base mod's side: the limit, or the enchantment's own max level when none is registered. */
    public static int limit(Enchantment enchantment) {
        return limits == null ? enchantment.m_6586_() : limits.applyAsInt(enchantment);
    }
}
