// Stand-in for Create's ProcessingRecipe: a recipe with timed processing and rolled results.
package com.simibubi.create.content.processing.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public abstract class ProcessingRecipe<T> implements Recipe<T> {
    private final ResourceLocation id;
    private final List<ItemStack> results;
    private final int duration;

    protected ProcessingRecipe(ProcessingRecipeBuilder.ProcessingRecipeParams params) {
        this.id = params.id;
        this.results = params.results;
        this.duration = params.duration;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    public int getProcessingDuration() {
        return duration;
    }

    /** How many results the recipe type keeps; those past it are cut off. */
    protected abstract int getMaxOutputCount();

    /** One processing's results: a copy of each output, up to getMaxOutputCount(). */
    public List<ItemStack> rollResults() {
        List<ItemStack> rolled = new ArrayList<>();
        for (ItemStack result : results.subList(0, Math.min(results.size(), getMaxOutputCount()))) rolled.add(result.m_41777_());
        return rolled;
    }
}
