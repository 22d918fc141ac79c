// Stand-in for GregTech CEu's MachineDefinition: a machine's id, voltage tier and recipe types.
package com.gregtechceu.gtceu.api.machine;

import com.gregtechceu.gtceu.api.recipe.GTRecipeType;

import net.minecraft.resources.ResourceLocation;

public class MachineDefinition {
    private final ResourceLocation id;
    private final int tier;
    private final GTRecipeType[] recipeTypes;

    public MachineDefinition(ResourceLocation id, int tier, GTRecipeType... recipeTypes) {
        this.id = id;
        this.tier = tier;
        this.recipeTypes = recipeTypes;
    }

    /** The path of the machine's id, e.g. "lv_macerator". */
    public String getName() {
        return id.m_135815_();
    }

    public int getTier() {
        return tier;
    }

    public GTRecipeType[] getRecipeTypes() {
        return recipeTypes.clone();
    }
}
