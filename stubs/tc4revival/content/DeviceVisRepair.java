// Stand-in for the base mod's DeviceVisRepair: devices mend worn items with vis.
package tc4revival.content;

import java.util.function.ToIntBiFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public final class DeviceVisRepair {
    /** Ordo vis one point of damage costs. */
    static final int COST = 4;

    private DeviceVisRepair() {
    }

    public static boolean needsRepair(ItemStack stack) {
        return stack.m_41768_();
    }

    /**
     * Mends one point on the server once COST ordo is paid: chargeFor(aspect, wanted) draws up to wanted and
     * answers what it drew; the buffer keeps what was drawn toward the next point.
     */
    public static boolean repair(ItemStack stack, Level level, Player player, CompoundTag buffer,
                                 ToIntBiFunction<Aspect, Integer> chargeFor) {
        if (level.f_46443_ || !needsRepair(stack)) return false;
        Aspect ordo = TCAspects.catalog().find("ordo").orElseThrow();
        int paid = buffer.m_128451_(ordo.toString());
        if (paid < COST) paid += chargeFor.applyAsInt(ordo, COST - paid);
        boolean mended = paid >= COST;
        buffer.m_128405_(ordo.toString(), mended ? paid - COST : paid);
        if (mended) stack.m_41721_(stack.m_41773_() - 1);
        return mended;
    }
}
