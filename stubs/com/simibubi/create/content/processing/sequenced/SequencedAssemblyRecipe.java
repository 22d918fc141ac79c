// Stand-in for Create's SequencedAssemblyRecipe: a chain of steps that starts from one ingredient.
package com.simibubi.create.content.processing.sequenced;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.items.wrapper.RecipeWrapper;

public class SequencedAssemblyRecipe implements Recipe<RecipeWrapper> {
    private final ResourceLocation id;
    private final Ingredient ingredient;

    public SequencedAssemblyRecipe(ResourceLocation id, Ingredient ingredient) {
        this.id = id;
        this.ingredient = ingredient;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    /** The ingredient the sequence starts from. */
    public Ingredient getIngredient() {
        return ingredient;
    }
}
