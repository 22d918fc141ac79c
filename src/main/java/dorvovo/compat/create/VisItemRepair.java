/*
 * Exposes vis-based repair of worn items as two static calls. Each passes its arguments unchanged
 * to DeviceVisRepair and returns that result: one checks whether a stack needs repair, and the
 * other repairs it using the caller's buffer tag and per-aspect charge function.
 */
package dorvovo.compat.create;

import java.util.function.ToIntBiFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import tc4revival.aspect.Aspect;
import tc4revival.content.DeviceVisRepair;

/** Vis-based repair of worn items; delegates to {@link DeviceVisRepair}. */
public final class VisItemRepair {
    public static boolean needsRepair(ItemStack stack) {
        return DeviceVisRepair.needsRepair(stack);
    }

    public static boolean repair(ItemStack stack, Level level, Player player, CompoundTag buffer,
                                 ToIntBiFunction<Aspect, Integer> chargeFor) {
        return DeviceVisRepair.repair(stack, level, player, buffer, chargeFor);
    }

    private VisItemRepair() {}
}
