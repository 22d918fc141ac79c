// Stand-in for the base mod's VoidEquipment: void metal gear mends itself while held.
package tc4revival.content;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public final class VoidEquipment {
    private VoidEquipment() {
    }

    /** One point of damage mended every 20 ticks of the holder's life. */
    public static void repair(ItemStack stack, Entity holder) {
        if (stack.m_41768_() && holder.f_19797_ % 20 == 0) stack.m_41721_(stack.m_41773_() - 1);
    }
}
