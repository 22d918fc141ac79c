// Stand-in for Tinkers' Construct's ToolStack: a tool's materials and upgrades, read from the
// stack's NBT: "tic_materials" a list of material ids in part order, "tic_upgrades" a list of
// {name: modifier id, level}.
package slimeknights.tconstruct.library.tools.nbt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class ToolStack {
    private final MaterialNBT materials;
    private final ModifierNBT upgrades;

    private ToolStack(MaterialNBT materials, ModifierNBT upgrades) {
        this.materials = materials;
        this.upgrades = upgrades;
    }

    public static ToolStack from(ItemStack stack) {
        CompoundTag tag = stack.m_41782_() ? stack.m_41783_() : new CompoundTag();
        return new ToolStack(MaterialNBT.read(tag.m_128437_("tic_materials", 8)),
                ModifierNBT.read(tag.m_128437_("tic_upgrades", 10)));
    }

    public MaterialNBT getMaterials() {
        return materials;
    }

    public ModifierNBT getUpgrades() {
        return upgrades;
    }
}
