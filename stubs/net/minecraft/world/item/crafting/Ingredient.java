// Stand-in for Minecraft's Ingredient: the stacks a recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;

    protected Ingredient(ItemStack... items) {
        this.items = items;
    }

    /** of(stacks) */
    public static Ingredient m_43927_(ItemStack... items) {
        return new Ingredient(items);
    }

    /** getItems */
    public ItemStack[] m_43908_() {
        return items;
    }

    /** Accepts a stack of one of its items. */
    public boolean test(ItemStack stack) {
        for (ItemStack item : items) if (!stack.m_41619_() && stack.m_150930_(item.m_41720_())) return true;
        return false;
    }
}
