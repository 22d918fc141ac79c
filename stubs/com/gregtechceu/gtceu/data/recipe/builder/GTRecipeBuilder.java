// Stand-in for GregTech CEu's GTRecipeBuilder: builds a GTRecipe of a type under an id.
package com.gregtechceu.gtceu.data.recipe.builder;

import java.util.ArrayList;
import java.util.List;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GTRecipeBuilder {
    private final ResourceLocation id;
    private final GTRecipeType recipeType;
    private final List<ItemStack> inputs = new ArrayList<>();
    private int duration = 100;
    private boolean isFuel;

    public GTRecipeBuilder(ResourceLocation id, GTRecipeType recipeType) {
        this.id = id;
        this.recipeType = recipeType;
    }

    /**
     * Unlike GregTech's builder, which turns inputs into ingredient contents, this keeps plain
     * copies of the stacks.
     */
    public GTRecipeBuilder inputItems(ItemStack input) {
        inputs.add(input.m_41777_());
        return this;
    }

    public GTRecipeBuilder duration(int duration) {
        this.duration = duration;
        return this;
    }

    /** Marks a generator's fuel recipe. */
    public GTRecipeBuilder isFuel(boolean isFuel) {
        this.isFuel = isFuel;
        return this;
    }

    public GTRecipe buildRawRecipe() {
        return new GTRecipe(recipeType, id, List.copyOf(inputs), duration, isFuel);
    }
}
