// Stand-in for Tinkers' Construct's MaterialNBT: a tool's materials, in part order.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.ListTag;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.materials.definition.MaterialVariantId;

public record MaterialNBT(List<MaterialVariant> list) {
    public List<MaterialVariant> getList() {
        return list;
    }

    /** Reads a list of material ids; a text that is no id is skipped. */
    static MaterialNBT read(ListTag list) {
        List<MaterialVariant> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MaterialVariantId id = MaterialVariantId.tryParse(list.m_128778_(i));
            if (id != null) out.add(new MaterialVariant(id));
        }
        return new MaterialNBT(List.copyOf(out));
    }
}
