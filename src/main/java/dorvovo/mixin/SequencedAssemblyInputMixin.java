package dorvovo.mixin;

import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.SequenceAspects;

/**
 * Saves the stack a sequenced-assembly piece started from under SequenceAspects.ORIGINAL, and carries it
 * from piece to piece, so the piece's aspects are that stack's.
 */
@Mixin(value = SequencedAssemblyRecipe.class, remap = false)
public abstract class SequencedAssemblyInputMixin {
    @Inject(method = "advance", at = @At("RETURN"), remap = false)
    private void dorvovo$saveInput(ItemStack input, CallbackInfoReturnable<ItemStack> cir) {
        CompoundTag result = cir.getReturnValue().m_41783_();
        // The last step gives the finished product, which is no piece and keeps no input.
        if (result == null || !result.m_128441_("SequencedAssembly")) return;
        CompoundTag tag = input.m_41783_();
        if (tag == null || !tag.m_128441_("SequencedAssembly"))
            result.m_128365_(SequenceAspects.ORIGINAL, input.m_255036_(1).m_41739_(new CompoundTag()));
        else if (tag.m_128441_(SequenceAspects.ORIGINAL))
            result.m_128365_(SequenceAspects.ORIGINAL, tag.m_128469_(SequenceAspects.ORIGINAL).m_6426_());
    }
}
