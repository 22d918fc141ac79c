// Stand-in for the base mod's WarpingGear: gear that gives its holder warp.
package tc4revival.content;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface WarpingGear {
    /** The warp the stack gives the player. */
    int warp(ItemStack stack, Player player);
}
