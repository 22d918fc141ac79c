// Stand-in for Tinkers' Construct's IMaterialItem: an item made of one material, named by the
// stack's "Material" tag.
package slimeknights.tconstruct.library.tools.part;

import net.minecraft.world.item.ItemStack;
import slimeknights.tconstruct.library.materials.definition.MaterialVariantId;

public interface IMaterialItem {
    /** null where the stack names no material. */
    default MaterialVariantId getMaterial(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128425_("Material", 8)
                ? MaterialVariantId.tryParse(stack.m_41783_().m_128461_("Material")) : null;
    }
}
