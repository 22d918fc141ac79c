// Stand-in for Tinkers' Construct's ModifierNBT: a tool's modifiers with their levels.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;

public record ModifierNBT(List<ModifierEntry> modifiers) {
    public List<ModifierEntry> getModifiers() {
        return modifiers;
    }

    /** Reads a list of {name, level}; an entry whose name is no id is skipped. */
    static ModifierNBT read(ListTag list) {
        List<ModifierEntry> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(entry.m_128461_("name"));
            if (id != null) out.add(new ModifierEntry(id, entry.m_128451_("level")));
        }
        return new ModifierNBT(List.copyOf(out));
    }
}
