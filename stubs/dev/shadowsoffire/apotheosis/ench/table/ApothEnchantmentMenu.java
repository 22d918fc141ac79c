// Stand-in for Apotheosis's ApothEnchantmentMenu: the table's menu, which reads shelves and asks
// RealEnchantmentHelper for a slot's enchantments.
package dev.shadowsoffire.apotheosis.ench.table;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;

public class ApothEnchantmentMenu extends EnchantmentMenu {
    protected final Stats stats;

    public ApothEnchantmentMenu(ContainerLevelAccess access, RandomSource random, Stats stats) {
        super(access, random);
        this.stats = stats;
    }

    /** A shelf at the offset is read only when the block halfway between it and the table is air. */
    public static boolean canReadStatsFrom(Level level, BlockPos table, BlockPos offset) {
        BlockPos between = table.m_7918_(offset.m_123341_() / 2, offset.m_123342_(), offset.m_123343_() / 2);
        return level.m_8055_(between).m_60795_();
    }

    /** The enchantments offered for this power, from the table's stats. */
    public List<EnchantmentInstance> getEnchantmentList(ItemStack stack, int power) {
        return RealEnchantmentHelper.selectEnchantment(f_39451_, stack, power, stats.quanta(), stats.arcana(),
                stats.rectification(), stats.treasure(), stats.blacklist());
    }

    /** The stats the table's shelves give. */
    public record Stats(float quanta, float arcana, float rectification, boolean treasure, Set<Enchantment> blacklist) {
    }
}
