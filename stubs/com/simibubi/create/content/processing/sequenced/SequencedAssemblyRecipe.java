// Stand-in for Create's SequencedAssemblyRecipe: a chain of steps that starts from one ingredient, its pieces
// in between being the transitional item tagged with their progress.
package com.simibubi.create.content.processing.sequenced;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.items.wrapper.RecipeWrapper;

public class SequencedAssemblyRecipe implements Recipe<RecipeWrapper> {
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final ItemStack transitionalItem;
    private final int steps;

    public SequencedAssemblyRecipe(ResourceLocation id, Ingredient ingredient, ItemStack transitionalItem, int steps) {
        this.id = id;
        this.ingredient = ingredient;
        this.transitionalItem = transitionalItem;
        this.steps = steps;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    /** The ingredient the sequence starts from. */
    public Ingredient getIngredient() {
        return ingredient;
    }

    /** The step done on the input: one transitional item tagged SequencedAssembly {id, Step, Progress}. */
    public ItemStack advance(ItemStack input) {
        int step = input.m_41782_() ? input.m_41783_().m_128469_("SequencedAssembly").m_128451_("Step") : 0;
        ItemStack advanced = transitionalItem.m_255036_(1);
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", id.toString());
        tag.m_128405_("Step", step + 1);
        tag.m_128350_("Progress", (step + 1f) / steps);
        advanced.m_41784_().m_128365_("SequencedAssembly", tag);
        return advanced;
    }
}
