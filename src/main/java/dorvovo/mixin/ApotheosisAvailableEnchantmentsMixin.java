/*
 * Apotheosis's RealEnchantmentHelper computes the available enchantment list, and when
 * getAvailableEnchantmentResults returns, that list and the call's arguments go to
 * ApotheosisEnchantments.additional. The list it returns becomes the method's result, so the table
 * sees the project enchantments too.
 */
package dorvovo.mixin;

import dev.shadowsoffire.apotheosis.ench.table.RealEnchantmentHelper;

import java.util.List;
import java.util.Set;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.ApotheosisEnchantments;

/**
 * Adds the project enchantments to the list of enchantments Apotheosis's table finds available,
 * by replacing the list it returns.
 */
@Mixin(value = RealEnchantmentHelper.class, remap = false)
public abstract class ApotheosisAvailableEnchantmentsMixin {
    /**
     * The target method is static, so the handler is static as well. cancellable allows the return
     * value to be replaced.
     */
    @Inject(method = "getAvailableEnchantmentResults", at = @At("RETURN"), cancellable = true, remap = false)
    private static void omniverse$additional(int power, ItemStack stack, boolean treasure, Set<Enchantment> blacklist,
                                             CallbackInfoReturnable<List<EnchantmentInstance>> cir) {
        // The original arguments pass through unchanged, so additional works from the same power,
        // stack, treasure flag and blacklist the table used.
        cir.setReturnValue(ApotheosisEnchantments.additional(cir.getReturnValue(), power, stack, treasure, blacklist));
    }
}
