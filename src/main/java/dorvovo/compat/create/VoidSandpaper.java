/*
 * Defines a sandpaper item of uncommon rarity with a fixed durability of 64 and a warp value of 1
 * for any player. Each inventory tick runs the base sandpaper behaviour first. Then, on the server
 * only, VoidEquipment repairs the stack for its holder. The void material is the only ingredient
 * this item accepts for repair.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.equipment.sandPaper.SandPaperItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import tc4revival.content.MaterialType;
import tc4revival.content.RepairableItem;
import tc4revival.content.TCItems;
import tc4revival.content.VoidEquipment;
import tc4revival.content.WarpingGear;

/** Void sandpaper: repairs itself over time and causes warp. */
public class VoidSandpaper extends SandPaperItem implements RepairableItem, WarpingGear {
    public VoidSandpaper() {
        super(new Item.Properties().m_41497_(Rarity.UNCOMMON));
    }

    @Override public int getMaxDamage(ItemStack stack) { return 64; }

    @Override public int warp(ItemStack stack, Player player) { return 1; }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity holder, int slot, boolean selected) {
        super.m_6883_(stack, level, holder, slot, selected);
        if (!level.f_46443_) VoidEquipment.repair(stack, holder);
    }

    /** Repairs with the void material. */
    @Override
    public boolean m_6832_(ItemStack stack, ItemStack ingredient) {
        return ingredient.m_150930_(TCItems.material(MaterialType.VOID));
    }
}
