// Stand-in for GregTech CEu's GTRecipeType: a kind of machine recipe, known by its id.
package com.gregtechceu.gtceu.api.recipe;

import net.minecraft.resources.ResourceLocation;

public class GTRecipeType {
    public final ResourceLocation registryName;

    public GTRecipeType(ResourceLocation registryName) {
        this.registryName = registryName;
    }
}
