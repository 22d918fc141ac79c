// Stand-in for Create's CrushingWheelControllerBlockEntity: takes a stack between the wheels, crushes it and ejects the results.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.processing.recipe.ProcessingInventory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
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
     * Counts remainingTime down by clamp(crushingspeed * 4 / log2(count), 1/4, 20), the divisor 1 once the recipe
     * is applied. Under 20 it applies the recipe once per item of the input (rollResults once per item) into the
     * output slots; at 0 it ejects all it holds in front of it, tagged so the wheels leave it, and takes the next input.
     */
    public void tick() {
        if (hasEntity() || inventory.isEmpty() || crushingspeed == 0) return;
        ItemStack input = inventory.getStackInSlot(0);
        inventory.remainingTime -= Mth.m_14036_(crushingspeed * 4
                / (inventory.appliedRecipe ? 1 : (float) (Math.log(input.m_41613_()) / Math.log(2))), .25f, 20);
        if (inventory.remainingTime < 20 && !inventory.appliedRecipe) {
            Optional<ProcessingRecipe<RecipeWrapper>> recipe = findRecipe();
            if (recipe.isPresent()) {
                List<ItemStack> results = new ArrayList<>();
                for (int i = 0; i < input.m_41613_(); i++) results.addAll(recipe.get().rollResults());
                inventory.setStackInSlot(0, ItemStack.f_41583_);
                for (ItemStack result : results) inventory.output(result);
            }
            inventory.appliedRecipe = true;
            sendData();
            return;
        }
        if (inventory.remainingTime > 0) return;
        Vec3 out = Vec3.m_82512_(f_58858_).m_82549_(Vec3.m_82528_(m_58900_()
                .m_61143_(CrushingWheelControllerBlock.f_52588_).m_122436_()).m_82490_(.55));
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (stack.m_41619_()) continue;
            ItemEntity entity = new ItemEntity(f_58857_, out.f_82479_, out.f_82480_, out.f_82481_, stack);
            entity.getPersistentData().m_128365_("BypassCrushingWheel", NbtUtils.m_129224_(f_58858_));
            f_58857_.m_7967_(entity);
        }
        inventory.clear();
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
