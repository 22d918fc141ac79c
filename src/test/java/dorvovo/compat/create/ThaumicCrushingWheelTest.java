/*
 * Exercises a pair of thaumic crushing wheels and the controller between them, which turns fed
 * items into aspect crystals dropped into the level as item entities. Helpers build the pair in a
 * new level at given speeds, feed the controller, tick it until its inventory is empty and sum the
 * new crystals' counts by the aspect name in their NBT. The tests cover output amounts with the
 * random one-twentieth bonus, where drops appear and how they are marked, breaking a wheel, which
 * speed pairs make the controller valid and how it faces, and how large stacks slow crushing and
 * grow the inventory.
 */
package dorvovo.compat.create;

import static com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlock.VALID;
import static com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlock.f_52588_;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import dorvovo.compat.create.ThaumicCrushingWheel.ControllerTile;
import dorvovo.compat.create.ThaumicCrushingWheel.WheelTile;
import dorvovo.example.Host;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemAspectAccess;

class ThaumicCrushingWheelTest {
    static final BlockPos A = new BlockPos(0, 0, 0);

    static {
        // Registered once for every test: each fire ore is worth 45 ignis and 10 terra.
        ItemAspectAccess.SERVER.put("dorvovo_test:fire_ore", amounts(Map.of("ignis", 45, "terra", 10)));
    }

    static AspectAmounts amounts(Map<String, Integer> map) {
        AspectAmounts a = new AspectAmounts();
        map.forEach((k, v) -> a.add(TCAspects.catalog().find(k).orElseThrow(), v));
        return a;
    }

    /** Wheels of the axis at A and two blocks along side, in a new level, turned at the speeds; the controller between. */
    static ControllerTile pair(Direction side, Direction.Axis axis, float first, float second) throws Exception {
        Host.load();
        // A new level per pair, so no test sees another's blocks or entities.
        Level level = new Level(false);
        for (BlockPos pos : List.of(A, A.m_5484_(side, 2)))
            level.m_46597_(pos, ArcaneCreateContent.CRUSHING_WHEEL.get().m_49966_().m_61124_(RotatedPillarKineticBlock.AXIS, axis));
        ((WheelTile) level.m_7702_(A)).setSpeed(first);
        ((WheelTile) level.m_7702_(A.m_5484_(side, 2))).setSpeed(second);
        // The controller sits on the block between the wheels, one step from A along side.
        return (ControllerTile) level.m_7702_(A.m_121945_(side));
    }

    /** Feeds count of the item, ticks until the controller has let out all it held; the crystals it let out, by aspect. */
    static Map<String, Integer> crush(ControllerTile tile, String item, int count) {
        // Entities already in the level are counted first; the ones after that many are taken as
        // this crush's output, which relies on new entities being appended in order.
        int before = tile.m_58904_().entities().size();
        tile.inventory.insertItem(0, new ItemStack(Host.item(item), count), false);
        // Bounded at 10,000 ticks so a controller that never empties fails the test instead of
        // hanging it.
        for (int ticks = 0; !tile.inventory.isEmpty(); ticks++) {
            assertTrue(ticks < 10_000, "the controller never let its contents out");
            tile.tick();
        }
        return crystals(tile.m_58904_().entities().stream().skip(before).map(e -> ((ItemEntity) e).m_32055_()).toList());
    }

    static Map<String, Integer> crystals(List<ItemStack> stacks) {
        Map<String, Integer> sums = new TreeMap<>();
        for (ItemStack s : stacks) {
            if (s.m_41619_()) continue;
            // Every crystal stack the controller drops must fit within 64.
            assertTrue(s.m_41613_() <= 64);
            // substring(11) drops the 11 characters of "thaumcraft:", leaving names such as ignis,
            // and counts for the same aspect are added together.
            sums.merge(s.m_41783_().m_128461_("Aspect").substring(11), s.m_41613_(), Integer::sum);
        }
        return sums;
    }

    @Test
    void opposedWheelsCrushAStacksAspectsIntoCrystals() throws Exception {
        ControllerTile tile = pair(Direction.SOUTH, Direction.Axis.X, -64, 64);
        Level level = tile.m_58904_();
        // Opposed speeds -64 and 64 give a valid controller facing UP with speed 1.28; at -128 and
        // 128 below the speed is 2.56.
        assertEquals(List.of(true, Direction.UP, 1.28f, 8f), List.of(tile.m_58900_().m_61143_(VALID), tile.m_58900_().m_61143_(f_52588_),
                tile.crushingspeed, ((WheelTile) level.m_7702_(A)).calculateStressApplied()));

        // Stacks fed one after the other each come out in turn.
        assertEquals(Map.of(), crush(tile, "dorvovo_test:plain_pebble", 5));
        // Two ores: 90 ignis plus a twentieth, 4.5, rounded at random to 4 or 5, gives 94 or 95;
        // 20 terra plus exactly 1 gives 21.
        Map<String, Integer> out = crush(tile, "dorvovo_test:fire_ore", 2);
        assertTrue(Set.of(94, 95).contains(out.remove("ignis")));
        assertEquals(Map.of("terra", 21), out);
        // One ore: 45 ignis gives 47 or 48; 10 terra plus a half rounds at random, so 10 or 11.
        out = crush(tile, "dorvovo_test:fire_ore", 1);
        assertTrue(Set.of(47, 48).contains(out.remove("ignis")));
        assertTrue(Set.of(10, 11).contains(out.remove("terra")));
        assertEquals(Map.of(), out);

        // Each aspect gets a twentieth more, the remainder rounded up at random: 45 gives 2, or 3 at 5 in 20.
        Map<String, Set<Integer>> seen = new TreeMap<>();
        int first = level.entities().size();
        for (int i = 0, before = first; i < 200; i++, before = level.entities().size()) {
            // Released directly 200 times so that both rounding outcomes are seen: terra 20 always
            // gets exactly 1 more (21), and aer 150 gets 7.5, so 157 or 158.
            tile.releaseEssentia(amounts(Map.of("ignis", 45, "terra", 20, "aer", 150)));
            crystals(level.entities().stream().skip(before).map(e -> ((ItemEntity) e).m_32055_()).toList())
                    .forEach((k, v) -> seen.computeIfAbsent(k, x -> new TreeSet<>()).add(v));
        }
        assertEquals(Map.of("ignis", Set.of(47, 48), "terra", Set.of(21), "aer", Set.of(157, 158)), seen);
        // The first drop of the loop appears centred over the controller's block at (0, 0, 1), at
        // height 1.55, moving up at 0.1.
        ItemEntity drop = (ItemEntity) level.entities().get(first);
        assertEquals(List.of(.5, 1.55, 1.5, .1), List.of(drop.m_20182_().f_82479_, drop.m_20182_().f_82480_,
                drop.m_20182_().f_82481_, drop.m_20184_().f_82480_));
        // Each drop carries the controller's position, written with NbtUtils, under
        // BypassCrushingWheel.
        assertEquals(NbtUtils.m_129224_(tile.m_58899_()), drop.getPersistentData().m_128423_("BypassCrushingWheel"));

        // Removing one wheel also removes the controller: its block becomes air.
        level.m_7471_(A, false);
        assertTrue(level.m_8055_(tile.m_58899_()).m_60795_());
    }

    @Test
    void controllerIsValidOnlyForOpposedTurningWheelsAndFacesFromAxisSideAndTurn() throws Exception {
        List<String> seen = new ArrayList<>();
        // Both forward, one still, one still and one backward, then opposed: only the opposed pair
        // is valid, and invalid ones report speed 0.
        for (float[] s : new float[][] {{64, 64}, {64, 0}, {0, -64}, {64, -64}}) {
            ControllerTile tile = pair(Direction.SOUTH, Direction.Axis.X, s[0], s[1]);
            seen.add(tile.m_58900_().m_61143_(VALID) + " " + tile.m_58900_().m_61143_(f_52588_) + " " + tile.crushingspeed);
        }
        // With the Y axis and the east side the controller faces NORTH, so facing follows axis and
        // side; opposed -64, 64 faced UP above, but 64, -64 faces DOWN here, so the turn matters
        // too.
        seen.add(pair(Direction.EAST, Direction.Axis.Y, 64, -64).m_58900_().m_61143_(f_52588_).toString());
        assertEquals(List.of("false DOWN 0.0", "false DOWN 0.0", "false DOWN 0.0", "true DOWN 1.28", "NORTH"), seen);
    }

    @Test
    void largeStacksCrushSlowerAndGrowTheInventoryToHoldEveryCrystal() throws Exception {
        ControllerTile tile = pair(Direction.SOUTH, Direction.Axis.X, -128, 128);
        // One tick of a 64-stack at speed 2.56 is enough to check the step of remaining time.
        tile.inventory.insertItem(0, new ItemStack(Host.item("dorvovo_test:fire_ore"), 64), false);
        tile.tick();
        // Speed 2.56 over log2(64): a step of 2.56 * 4 / 6, to which the thaumic wheels add half again.
        assertEquals(100 - 2.56 * 4 / 6 * 1.5, tile.inventory.remainingTime, 1e-4);
        // Nothing more fed. 64 × 45 ignis + 144 bonus and 64 × 10 terra + 32: 48 + 11 output slots beside the input.
        assertEquals(Map.of("ignis", 3024, "terra", 672), crush(tile, "dorvovo_test:fire_ore", 0));
        // 3024 / 64 rounds up to 48 slots and 672 / 64 = 10.5 rounds up to 11; with the input slot
        // that makes 60.
        assertEquals(60, tile.inventory.getSlots());
    }
}
