// Stand-in for Create's ProcessingInventory: an input slot and output slots, with the processing progress.
package com.simibubi.create.content.processing.recipe;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ProcessingInventory {
    public float remainingTime;
    public boolean appliedRecipe;
    private final Consumer<ItemStack> callback;
    private ItemStack[] stacks = new ItemStack[16];

    public ProcessingInventory(Consumer<ItemStack> callback) {
        this.callback = callback;
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    public int getSlots() {
        return stacks.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }

    public boolean isEmpty() {
        return Arrays.stream(stacks).allMatch(ItemStack::m_41619_);
    }

    /** Every slot emptied and the progress reset, for the next input. */
    public void clear() {
        Arrays.fill(stacks, ItemStack.f_41583_);
        remainingTime = 0;
        appliedRecipe = false;
    }

    /** Only slot 0, and only while the whole inventory is empty. */
    public boolean isItemValid(int slot, ItemStack stack) {
        return slot == 0 && isEmpty();
    }

    /** Inserts into slot 0 up to a full stack; the callback hears of every insert that takes items, simulated too. */
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !isItemValid(slot, stack)) return stack;
        int taken = Math.min(stack.m_41613_(), stack.m_41741_());
        if (!simulate) stacks[0] = stack.m_255036_(taken);
        callback.accept(stack.m_255036_(taken));
        return stack.m_255036_(stack.m_41613_() - taken);
    }

    /** The processor's side: a result merged into the output slots' like stacks, then into empty ones; what does not fit is lost. */
    public void output(ItemStack result) {
        for (int slot = 1; slot < stacks.length && !result.m_41619_(); slot++) {
            ItemStack held = stacks[slot];
            if (held.m_41619_()) {
                stacks[slot] = result;
                return;
            }
            if (held.m_41720_() != result.m_41720_() || !Objects.equals(held.m_41783_(), result.m_41783_())) continue;
            int moved = Math.min(result.m_41613_(), held.m_41741_() - held.m_41613_());
            held.m_41764_(held.m_41613_() + moved);
            result = result.m_255036_(result.m_41613_() - moved);
        }
    }

    /** {Items: [{Slot, id, Count, tag}], Size, ProcessingTime, AppliedRecipe} */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag items = new ListTag();
        for (int slot = 0; slot < stacks.length; slot++) {
            if (stacks[slot].m_41619_()) continue;
            CompoundTag item = stacks[slot].m_41739_(new CompoundTag());
            item.m_128405_("Slot", slot);
            items.add(item);
        }
        tag.m_128365_("Items", items);
        tag.m_128405_("Size", stacks.length);
        tag.m_128347_("ProcessingTime", remainingTime);
        tag.m_128379_("AppliedRecipe", appliedRecipe);
        return tag;
    }

    /** Reads what serializeNBT wrote; the inventory takes the saved Size. */
    public void deserializeNBT(CompoundTag tag) {
        stacks = new ItemStack[tag.m_128451_("Size")];
        Arrays.fill(stacks, ItemStack.f_41583_);
        ListTag items = tag.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.m_128728_(i);
            int slot = item.m_128451_("Slot");
            if (slot < stacks.length) stacks[slot] = ItemStack.m_41712_(item);
        }
        remainingTime = (float) tag.m_128459_("ProcessingTime");
        appliedRecipe = tag.m_128471_("AppliedRecipe");
    }
}
