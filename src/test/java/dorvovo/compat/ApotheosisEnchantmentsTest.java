/*
 * Checks ApotheosisEnchantments from three sides. additional appends project enchantments at the
 * highest level whose power window holds the table power. select keeps a shelf flag that makes
 * repair offerable only while a selection runs, and it puts the outer value back afterwards. The
 * select mixin reads that flag from blocks around the table. The three static enchantments share
 * one registration helper, and probing wraps a seeded random source so checks can run in the
 * middle of a selection.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.shadowsoffire.apotheosis.ench.EnchModule;
import dev.shadowsoffire.apotheosis.ench.EnchantmentInfo;
import dev.shadowsoffire.apotheosis.ench.table.RealEnchantmentHelper;
import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantmentMenu;
import dorvovo.example.Host;
import dorvovo.mixin.ApotheosisTableSelectMixin;
import dorvovo.mixin.EnchantmentMenuAccessor;
import dorvovo.mixin.Woven;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import tc4revival.content.LegacyRepairEnchantment;
import thaumcraft.api.crafting.InfusionEnchantmentLimits;

class ApotheosisEnchantmentsTest {
    /**
     * Only TOOL is built with m_41503_(250), and the repair checks below expect it to be offered
     * repair, unlike BOOK.
     */
    static final Item TOOL = new Item(new Item.Properties().m_41503_(250));
    static final Item BOOK = new Item(new Item.Properties());
    static final Item PLAIN = new Item(new Item.Properties());
    // Windows 1: 10–40, 2: 20–50, 3: 30–60.
    static final Enchantment WARD = enchantment("dorvovo:test_ward", new Enchantment(s -> s.m_41720_() == TOOL || s.m_41720_() == BOOK));
    static final Enchantment OTHER = enchantment("examplemod:test_other", new Enchantment(s -> !s.m_41619_()));
    /**
     * REPAIR's own predicate accepts no stack, so it can be offered only through the shelf flag.
     */
    static final Enchantment REPAIR = enchantment("thaumcraft:test_repair", new LegacyRepairEnchantment(s -> false));

    static Enchantment enchantment(String id, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(id, enchantment);
        // All three get max level 3 and a window of 10*level to 10*level+30, so at power 35 levels
        // 1 to 3 all fit and 3 is taken.
        EnchModule.setEnchInfo(enchantment, new EnchantmentInfo(3, level -> 10 * level, level -> 10 * level + 30));
        return enchantment;
    }

    static List<String> names(List<EnchantmentInstance> list) {
        return list.stream().map(e -> e.f_44947_ + " " + e.f_44948_).toList();
    }

    static List<EnchantmentInstance> additional(List<EnchantmentInstance> original, int power, Item item, Set<Enchantment> blacklist) {
        return ApotheosisEnchantments.additional(original, power, new ItemStack(item), false, blacklist);
    }

    static boolean offersRepair(Item item) {
        // Power 35, no original list and no blacklist; true just when REPAIR is among the returned
        // instances.
        return additional(List.of(), 35, item, Set.of()).stream().anyMatch(e -> e.f_44947_ == REPAIR);
    }

    /** A seeded random source that runs the probe each time the selection draws from it. */
    static RandomSource probing(long seed, Runnable probe) {
        RandomSource random = RandomSource.m_216335_(seed);
        return new RandomSource() {
            public int m_188503_(int bound) {
                // Only the bounded int draw runs the probe, and every value still comes from the
                // seeded source, so the chosen list matches an unwrapped source with the same
                // seed.
                probe.run();
                return random.m_188503_(bound);
            }

            public float m_188501_() {
                return random.m_188501_();
            }

            public double m_188500_() {
                return random.m_188500_();
            }
        };
    }

    static List<EnchantmentInstance> select(boolean shelf, RandomSource random) {
        return ApotheosisEnchantments.select(shelf, random, new ItemStack(TOOL), 35, 0, 0, 0, false, Set.of());
    }

    @Test
    void projectEnchantmentsJoinAtTheHighestLevelTheirWindowHolds() {
        List<EnchantmentInstance> original = new ArrayList<>(List.of(new EnchantmentInstance(OTHER, 1)));
        // Power 35 fits window 3 (30–60), so WARD joins at level 3 after the original entry.
        assertEquals(List.of("examplemod:test_other 1", "dorvovo:test_ward 3"), names(additional(original, 35, BOOK, Set.of())));
        // Power 15 fits only window 1 (10–40), so WARD joins at level 1.
        assertEquals(List.of("examplemod:test_other 1", "dorvovo:test_ward 1"), names(additional(original, 15, BOOK, Set.of())));
        // Power 70 lies above 60, the top of every window, so nothing is added.
        assertEquals(List.of("examplemod:test_other 1"), names(additional(original, 70, BOOK, Set.of())));
        // Power 25 fits windows 1 and 2 but not 3, which starts at 30, so WARD joins at level 2.
        assertEquals(List.of("dorvovo:test_ward 2"), names(additional(List.of(), 25, BOOK, Set.of())));
        assertEquals(List.of("examplemod:test_other 1"), names(original));
    }

    @Test
    void blacklistedListedOrRejectingEnchantmentsAreSkipped() {
        assertEquals(List.of(), names(additional(List.of(), 35, BOOK, Set.of(WARD))));
        // WARD already listed at level 1 is not added again, although power 35 would give level 3.
        assertEquals(List.of("dorvovo:test_ward 1"), names(additional(List.of(new EnchantmentInstance(WARD, 1)), 35, BOOK, Set.of())));
        assertEquals(List.of(), names(additional(List.of(), 35, PLAIN, Set.of())));
    }

    @Test
    void treasureShelfSelectionOffersRepairForDamageableStacksOnly() {
        List<Boolean> seen = new ArrayList<>();
        // Inside a shelf selection the probe sees repair for TOOL but not for BOOK, false inside a
        // nested non-shelf selection, and true again once that nested call returns.
        List<EnchantmentInstance> chosen = select(true, probing(7, () -> {
            seen.add(offersRepair(TOOL));
            seen.add(offersRepair(BOOK));
            select(false, probing(1, () -> seen.add(offersRepair(TOOL))));
            seen.add(offersRepair(TOOL));
        }));
        assertEquals(List.of(true, false, false, true), seen);
        // Once the outer selection returns, the flag is off again.
        assertFalse(offersRepair(TOOL));
        // The flag changes nothing about what is chosen: the result equals RealEnchantmentHelper's
        // own pick from the same seed.
        assertEquals(names(RealEnchantmentHelper.selectEnchantment(RandomSource.m_216335_(7), new ItemStack(TOOL), 35, 0, 0, 0, false, Set.of())),
                names(chosen));
    }

    @Test
    void selectPutsBackAFalseOuterFlagAfterAnInnerShelfOrAFailure() {
        List<Boolean> seen = new ArrayList<>();
        select(false, probing(7, () -> {
            select(true, probing(1, () -> seen.add(offersRepair(TOOL))));
            seen.add(offersRepair(TOOL));
        }));
        assertEquals(List.of(true, false), seen);
        // A failure raised during a shelf selection propagates, and the next line shows that the
        // flag was still reset.
        assertThrows(IllegalStateException.class, () -> select(true, probing(7, () -> {
            throw new IllegalStateException();
        })));
        assertFalse(offersRepair(TOOL));
    }

    /** Apotheosis's menu at the table, with the accessor mixin woven into Minecraft's EnchantmentMenu. */
    static class WovenMenu extends ApothEnchantmentMenu implements EnchantmentMenuAccessor {
        WovenMenu(Level level, BlockPos table) {
            // The level access is bound to the given level and table position; the random seed is
            // 7 and the last argument is null.
            super(ContainerLevelAccess.m_39289_(level, table), RandomSource.m_216335_(7), null);
        }

        public ContainerLevelAccess dorvovo$access() {
            return f_39450_;
        }
    }

    /** Whether the table's selection, through the woven select mixin on a menu at the table, offers repair. */
    static boolean tableOffersRepair(Method handler, Level level, BlockPos table) throws Exception {
        List<Boolean> seen = new ArrayList<>();
        // The handler is static, so the receiver is null and the menu comes first; seen.get(0)
        // needs the selection to draw at least once.
        handler.invoke(null, new WovenMenu(level, table), probing(7, () -> seen.add(offersRepair(TOOL))),
                new ItemStack(TOOL), 35, 0f, 0f, 0f, false, Set.of());
        return seen.get(0);
    }

    @Test
    void tableSelectionReadsARegisteredReadableTreasureShelfThroughTheMenusAccess() throws Exception {
        Host.load("apotheosis");
        Method handler = Woven.handler(ApotheosisTableSelectMixin.class, "omniverse$select", ApothEnchantmentMenu.class,
                RandomSource.class, ItemStack.class, int.class, float.class, float.class, float.class, boolean.class, Set.class);
        Level level = new Level(false);
        BlockPos table = new BlockPos(0, 64, 0);
        Block shelf = new Block(BlockBehaviour.Properties.m_284310_());
        // A shelf sits two blocks along x and one up from the table, but it is not yet registered
        // as a treasure shelf, so no repair is offered.
        level.m_46597_(table.m_7918_(2, 1, 0), shelf.m_49966_());
        assertFalse(tableOffersRepair(handler, level, table));
        // Registering the same block as apotheosis:treasure_shelf turns the flag on without
        // touching the level.
        ForgeRegistries.BLOCKS.register("apotheosis:treasure_shelf", shelf);
        assertTrue(tableOffersRepair(handler, level, table));
        // A block placed at (1,1,0), between table and shelf, turns the flag off again.
        level.m_46597_(table.m_7918_(1, 1, 0), Blocks.f_50069_.m_49966_());
        assertFalse(tableOffersRepair(handler, level, table));
        // A second shelf at (1,0,1) does not turn the flag back on.
        level.m_46597_(table.m_7918_(1, 0, 1), shelf.m_49966_());
        assertFalse(tableOffersRepair(handler, level, table));
    }

    @Test
    void projectEligibleWhenAProjectEnchantmentAcceptsTheStack() {
        // BOOK qualifies through WARD, while PLAIN and the empty stack are refused.
        assertTrue(ApotheosisEnchantments.projectEligible(new ItemStack(BOOK)));
        assertFalse(ApotheosisEnchantments.projectEligible(new ItemStack(PLAIN)));
        assertFalse(ApotheosisEnchantments.projectEligible(ItemStack.f_41583_));
    }

    @Test
    void infusionLimitIsApotheosisMaxLevelAfterSetup() throws Exception {
        Host.load("apotheosis");
        // After setup the infusion limit is the Apotheosis max level 3, while WARD's own m_6586_
        // still returns 1.
        assertEquals(3, InfusionEnchantmentLimits.limit(WARD));
        assertEquals(1, WARD.m_6586_());
    }
}
