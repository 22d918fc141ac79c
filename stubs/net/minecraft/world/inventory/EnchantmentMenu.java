// Stand-in for Minecraft's EnchantmentMenu: the enchanting table's menu, with its level access and random.
package net.minecraft.world.inventory;

import net.minecraft.util.RandomSource;

public class EnchantmentMenu {
    /** access: the table's level and position */
    protected final ContainerLevelAccess f_39450_;
    /** random */
    protected final RandomSource f_39451_;

    public EnchantmentMenu(ContainerLevelAccess access, RandomSource random) {
        this.f_39450_ = access;
        this.f_39451_ = random;
    }
}
