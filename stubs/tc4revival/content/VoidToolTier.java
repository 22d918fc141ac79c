// Stand-in for the base mod's VoidToolTier: the tier of its void metal tools.
package tc4revival.content;

import net.minecraft.world.item.Tier;

public enum VoidToolTier implements Tier {
    INSTANCE
}
