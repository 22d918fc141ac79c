// Stand-in for the base mod's EssenceCrystalItem: a crystal that holds one aspect in its NBT.
package tc4revival.content;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.Aspect;

public class EssenceCrystalItem extends Item {
    public EssenceCrystalItem(Properties properties) {
        super(properties);
    }

    /** count crystals of the aspect. */
    public ItemStack of(Aspect aspect, int count) {
        ItemStack stack = new ItemStack(this, count);
        stack.m_41784_().m_128359_("Aspect", aspect.id().toString());
        return stack;
    }
}
