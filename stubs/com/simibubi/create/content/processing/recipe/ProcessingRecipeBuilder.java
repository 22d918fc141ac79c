// Stand-in for Create's ProcessingRecipeBuilder: builds a processing recipe from its id, duration and outputs.
package com.simibubi.create.content.processing.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ProcessingRecipeBuilder<T extends ProcessingRecipe<?>> {
    private final ProcessingRecipeFactory<T> factory;
    private final ProcessingRecipeParams params = new ProcessingRecipeParams();

    public ProcessingRecipeBuilder(ProcessingRecipeFactory<T> factory, ResourceLocation id) {
        this.factory = factory;
        params.id = id;
    }

    public ProcessingRecipeBuilder<T> duration(int ticks) {
        params.duration = ticks;
        return this;
    }

    /**
     * Each output is kept as a copy of the stack that is passed in.
     */
    public ProcessingRecipeBuilder<T> output(ItemStack stack) {
        params.results.add(stack.m_41777_());
        return this;
    }

    public T build() {
        return factory.create(params);
    }

    public interface ProcessingRecipeFactory<T extends ProcessingRecipe<?>> {
        T create(ProcessingRecipeParams params);
    }

    /**
     * Only the id, results and duration are kept here. Create's params also hold ingredients,
     * fluids and required heat.
     */
    public static class ProcessingRecipeParams {
        ResourceLocation id;
        final List<ItemStack> results = new ArrayList<>();
        int duration;
    }
}
