// Stand-in for Apotheosis's RealEnchantmentHelper: the enchantments a table offers for a power, and
// the random pick among them.
package dev.shadowsoffire.apotheosis.ench.table;

import dev.shadowsoffire.apotheosis.ench.EnchModule;
import dev.shadowsoffire.apotheosis.ench.EnchantmentInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

public final class RealEnchantmentHelper {
    private RealEnchantmentHelper() {
    }

    /** One enchantment, picked with the random source among those available; none when none is. */
    public static List<EnchantmentInstance> selectEnchantment(RandomSource random, ItemStack stack, int power,
                                                              float quanta, float arcana, float rectification,
                                                              boolean treasure, Set<Enchantment> blacklist) {
        List<EnchantmentInstance> available = getAvailableEnchantmentResults(power, stack, treasure, blacklist);
        List<EnchantmentInstance> chosen = new ArrayList<>();
        if (!available.isEmpty()) chosen.add(available.get(random.m_188503_(available.size())));
        return chosen;
    }

    /** Each registered enchantment that accepts the stack and is not blacklisted, at the highest level
     *  whose power window holds the power. */
    public static List<EnchantmentInstance> getAvailableEnchantmentResults(int power, ItemStack stack,
                                                                           boolean treasure, Set<Enchantment> blacklist) {
        List<EnchantmentInstance> available = new ArrayList<>();
        for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS) {
            if (blacklist.contains(enchantment) || !enchantment.m_6081_(stack)) continue;
            EnchantmentInfo info = EnchModule.getEnchInfo(enchantment);
            for (int level = info.getMaxLevel(); level >= enchantment.m_44702_(); level--) {
                if (power >= info.getMinPower(level) && power <= info.getMaxPower(level)) {
                    available.add(new EnchantmentInstance(enchantment, level));
                    break;
                }
            }
        }
        return available;
    }
}
