// Stand-in for Create's CrushingWheelControllerBlockEntity: takes a stack between the wheels and crushes it.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.processing.recipe.ProcessingInventory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.wrapper.RecipeWrapper;

public class CrushingWheelControllerBlockEntity extends BlockEntity {
    /** Slot 0 takes the input; the results go to the other slots. */
    public ProcessingInventory inventory;
    /** An entity caught between the wheels, if any. */
    public Entity processingEntity;
    public float crushingspeed;

    public CrushingWheelControllerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        inventory = new ProcessingInventory(stack -> {
        });
    }

    public boolean hasEntity() {
        return processingEntity != null;
    }

    /**
     * Counts remainingTime down by clamp(crushingspeed * 4 / log2(count), 1/4, 20); when it runs out, applies the
     * recipe once per item of the input (rollResults once per item) and keeps the results in the inventory.
     */
    public void tick() {
        ItemStack input = inventory.getStackInSlot(0);
        if (hasEntity() || input.m_41619_() || crushingspeed == 0 || inventory.appliedRecipe) return;
        inventory.remainingTime -= Mth.m_14036_(crushingspeed * 4 / (float) (Math.log(input.m_41613_()) / Math.log(2)), .25f, 20);
        if (inventory.remainingTime > 0) return;
        Optional<ProcessingRecipe<RecipeWrapper>> recipe = findRecipe();
        if (recipe.isEmpty()) return;
        List<ItemStack> results = new ArrayList<>();
        for (int i = 0; i < input.m_41613_(); i++) results.addAll(recipe.get().rollResults());
        inventory.setStackInSlot(0, ItemStack.f_41583_);
        for (ItemStack result : results) inventory.output(result);
        inventory.appliedRecipe = true;
        sendData();
    }

    /** The recipe for the input; none by default. */
    public Optional<ProcessingRecipe<RecipeWrapper>> findRecipe() {
        return Optional.empty();
    }

    /** Syncs to clients; the plain host has none, so it only marks the entity changed. */
    public void sendData() {
        m_6596_();
    }
}
