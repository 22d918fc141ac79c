/*
 * Connects an enchanting library's table roll to the enchantments whose registry namespace is in
 * PROJECTS. select runs the library's selector while a per-thread flag holds whether a treasure
 * shelf was found, and repairOverride reads that flag, so it can only answer true during such a
 * call on the same thread. additional adds to a rolled list one instance for each namespaced
 * enchantment the stack accepts and that is not already there, at the highest level whose power
 * window contains the given power. hasShelf looks for the shelf around a table, and setup passes
 * the library's maximum levels to the infusion limits.
 */
package dorvovo.compat;

import dev.shadowsoffire.apotheosis.ench.EnchModule;
import dev.shadowsoffire.apotheosis.ench.EnchantmentInfo;
import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantmentMenu;
import dev.shadowsoffire.apotheosis.ench.table.RealEnchantmentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EnchantmentTableBlock;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.LegacyRepairEnchantment;

import thaumcraft.api.crafting.InfusionEnchantmentLimits;

public class ApotheosisEnchantments {

    /**
     * Matched against the namespace part of each enchantment's registry key, so "thaumcraft:x"
     * qualifies through "thaumcraft".
     */
    public static final Set<String> PROJECTS = Set.of(
            "thaumcraft", "automagy", "emt", "forbidden_magic", "gadomancy",
            "nodalmechanics", "taintedmagic", "thaumicbases", "thaumicenergistics",
            "thaumichorizons", "thaumicinfusion", "dorvovo", "thaumic_tinkerer",
            "warptheory", "witchinggadgets");

    /**
     * Per thread, so rolls on different threads never see each other's shelf state; the initial
     * value is false, so repairOverride is false outside select.
     */
    private static final ThreadLocal<Boolean> TREASURE_SHELF = ThreadLocal.withInitial(() -> Boolean.FALSE);

    public static boolean repairOverride(ItemStack stack) {
        return TREASURE_SHELF.get() && stack.m_41763_();
    }

    /**
     * Returns on the first namespaced enchantment that accepts the stack, scanning the whole
     * enchantment registry in the worst case; stacks that pass m_41619_ return false at once.
     */
    public static boolean projectEligible(ItemStack stack) {
        if (stack.m_41619_()){
            return false;
        }
        for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS) {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
            if (id != null && PROJECTS.contains(id.m_135827_()) && enchantment.m_6081_(stack)) {
                return true;
            }
        }
        return false;
    }

    public static List<EnchantmentInstance> select(boolean shelf, RandomSource random, ItemStack stack,
                                                   int power, float quanta, float arcana, float rectification,
                                                   boolean treasure, Set<Enchantment> blacklist) {
        // Saved so that a select nested inside another select restores the outer call's value
        // instead of clearing it.
        boolean previous = TREASURE_SHELF.get();
        TREASURE_SHELF.set(shelf);
        try {
            return RealEnchantmentHelper.selectEnchantment(random, stack, power, quanta, arcana, rectification, treasure, blacklist);
        } finally {
            // remove() drops this thread's entry, and get() then yields the initial false again,
            // so both end states read the same as before the call.
            if (previous) {
                TREASURE_SHELF.set(true);
            } else {
                TREASURE_SHELF.remove();
            }
        }
    }

    /**
     * Returns false when no apotheosis:treasure_shelf block is registered; the block registry
     * then answers its default, air. Only offsets that canReadStatsFrom accepts can count as
     * shelves.
     */
    public static boolean hasShelf(Level level, BlockPos pos) {
        // Looked up on every call rather than cached.
        Block shelf = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("apotheosis:treasure_shelf"));
        if (shelf == null || shelf == Blocks.f_50016_) {
            return false;
        }
        // The first table offset that canReadStatsFrom accepts and that holds the shelf block
        // decides the answer.
        for (BlockPos offset : EnchantmentTableBlock.f_207902_) {
            if (ApothEnchantmentMenu.canReadStatsFrom(level, pos, offset)
                    && level.m_8055_(pos.m_121955_(offset)).m_60713_(shelf)) {
                return true;
            }
        }
        return false;
    }

    public static void setup() {
        // Each enchantment's infusion limit becomes the maximum level the enchanting library
        // reports for it.
        InfusionEnchantmentLimits.register(enchantment -> EnchModule.getEnchInfo(enchantment).getMaxLevel());
    }

    public static List<EnchantmentInstance> additional(List<EnchantmentInstance> original, int power,
                                                       ItemStack stack, boolean treasure, Set<Enchantment> blacklist) {
        // The caller's list is copied and left unchanged; additions go to the copy.
        ArrayList<EnchantmentInstance> result = new ArrayList<>(original);
        for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS) {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
            if (id == null || !PROJECTS.contains(id.m_135827_()) || blacklist.contains(enchantment)
                    || result.stream().anyMatch(entry -> entry.f_44947_ == enchantment)) {
                continue;
            }
            boolean eligible = enchantment.m_6081_(stack);
            // LegacyRepairEnchantment is allowed on the stack even when its own check refuses, as
            // long as repairOverride holds.
            if (enchantment instanceof LegacyRepairEnchantment && repairOverride(stack)) {
                eligible = true;
            }
            if (!eligible) {
                continue;
            }
            EnchantmentInfo info = EnchModule.getEnchInfo(enchantment);
            // Levels are tried from the library's maximum down to m_44702_, and the first whose
            // window holds power wins; with windows of 30..60 for level 3 and 20..50 for level 2,
            // power 25 skips 3 and adds level 2. If no level fits, nothing is added.
            for (int level = info.getMaxLevel(); level >= enchantment.m_44702_(); level--) {
                if (power >= info.getMinPower(level) && power <= info.getMaxPower(level)) {
                    result.add(new EnchantmentInstance(enchantment, level));
                    break;
                }
            }
        }
        return result;
    }
}
