/*
 * Checks VisItemRepair on a stack of a plain item with 100 durability: a damaged stack needs
 * repair, charges vis through the given callback and loses damage, while an undamaged one needs
 * none and charges nothing.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class VisItemRepairTest {
    /** needsRepair, the vis charged, whether repaired, and the damage after. */
    static List<Object> repair(int damage) {
        ItemStack stack = new ItemStack(new Item(new Item.Properties().m_41503_(100)));
        stack.m_41721_(damage);
        List<Object> seen = new ArrayList<>(List.of(VisItemRepair.needsRepair(stack)));
        // The callback logs each aspect and amount asked for and grants all of it; an entry is
        // logged only if repair asks for vis.
        seen.add(VisItemRepair.repair(stack, new Level(false), null, new CompoundTag(), (a, n) -> seen.add(a + " " + n) ? n : 0));
        seen.add(stack.m_41773_());
        return seen;
    }

    @Test
    void damagedStackIsRepairedByChargingVisAndAnUndamagedOneIsNot() {
        // Damage 3: ordo 4 is charged and the damage drops to 2, so one point is mended.
        assertEquals(List.of(true, "thaumcraft:ordo 4", true, 2), repair(3));
        // Only three entries: repair never called the callback.
        assertEquals(List.of(false, false, 0), repair(0));
    }
}
