// Stand-in for the base mod's LegacyRepairEnchantment: the old repair enchantment, on the stacks its
// category accepts.
package tc4revival.content;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class LegacyRepairEnchantment extends Enchantment {
    public LegacyRepairEnchantment(Predicate<ItemStack> category) {
        super(category);
    }
}
