// Stand-in for Minecraft's Enchantment: an enchantment, the stacks it accepts and its levels.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantment {
    private final Predicate<ItemStack> category;

    /** The category stands for the kinds of stacks the enchantment goes on. */
    public Enchantment(Predicate<ItemStack> category) {
        this.category = category;
    }

    /** canEnchant */
    public boolean m_6081_(ItemStack stack) {
        return category.test(stack);
    }

    /** getMinLevel */
    public int m_44702_() {
        return 1;
    }

    /** getMaxLevel */
    public int m_6586_() {
        return 1;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(this));
    }
}
