// Stand-in for Create's CrushingRecipe: what crushing wheels make of an item.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;

import net.minecraftforge.items.wrapper.RecipeWrapper;

public class CrushingRecipe extends ProcessingRecipe<RecipeWrapper> {
    public CrushingRecipe(ProcessingRecipeBuilder.ProcessingRecipeParams params) {
        super(params);
    }

    /** Crushing keeps up to 7 results. */
    @Override
    protected int getMaxOutputCount() {
        return 7;
    }
}
