/*
 * Diverts the Apotheosis enchanting menu's call to RealEnchantmentHelper.selectEnchantment inside
 * getEnchantmentList into ApotheosisEnchantments.select, adding one leading argument: a shelf flag
 * worked out from the menu's level access. That access is read through EnchantmentMenuAccessor, so
 * this redirect relies on the accessor mixin being applied as well.
 */
package dorvovo.mixin;

import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantmentMenu;

import java.util.List;
import java.util.Set;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import dorvovo.compat.ApotheosisEnchantments;

/**
 * Runs the table's selection through ApotheosisEnchantments.select, with the shelf flag set when a
 * treasure shelf stands where this table reads its shelves.
 */
@Mixin(value = ApothEnchantmentMenu.class, remap = false)
public abstract class ApotheosisTableSelectMixin {
    /**
     * The target descriptor must match selectEnchantment's signature exactly, and the handler's
     * parameters must repeat it in the same order, or the redirect cannot apply.
     */
    @Redirect(method = "getEnchantmentList", remap = false, at = @At(value = "INVOKE", remap = false,
            target = "Ldev/shadowsoffire/apotheosis/ench/table/RealEnchantmentHelper;selectEnchantment"
                    + "(Lnet/minecraft/util/RandomSource;Lnet/minecraft/world/item/ItemStack;IFFFZLjava/util/Set;)Ljava/util/List;"))
    private List<EnchantmentInstance> omniverse$select(RandomSource random, ItemStack stack, int power, float quanta,
                                                       float arcana, float rectification, boolean treasure,
                                                       Set<Enchantment> blacklist) {
        // The cast through Object is needed because the compiler sees no link between this mixin
        // class and the accessor interface.
        boolean shelf = ((EnchantmentMenuAccessor) (Object) this).dorvovo$access()
                .m_39299_(ApotheosisEnchantments::hasShelf, false);
        return ApotheosisEnchantments.select(shelf, random, stack, power, quanta, arcana, rectification, treasure, blacklist);
    }
}
