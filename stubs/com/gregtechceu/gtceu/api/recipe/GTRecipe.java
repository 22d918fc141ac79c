// Stand-in for GregTech CEu's GTRecipe: a machine recipe with its inputs and a duration that can be
// edited in place.
package com.gregtechceu.gtceu.api.recipe;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public class GTRecipe implements Recipe<Object> {
    public final GTRecipeType recipeType;
    public final ResourceLocation id;
    public final List<ItemStack> inputs;
    public int duration;
    public final boolean isFuel;

    public GTRecipe(GTRecipeType recipeType, ResourceLocation id, List<ItemStack> inputs, int duration, boolean isFuel) {
        this.recipeType = recipeType;
        this.id = id;
        this.inputs = inputs;
        this.duration = duration;
        this.isFuel = isFuel;
    }

    public ResourceLocation m_6423_() {
        return id;
    }
}
