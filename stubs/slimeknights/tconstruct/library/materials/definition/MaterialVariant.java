// Stand-in for Tinkers' Construct's MaterialVariant: a material (and variant) a tool is made of.
package slimeknights.tconstruct.library.materials.definition;

import net.minecraft.resources.ResourceLocation;

public record MaterialVariant(MaterialVariantId variantId) {
    /** The material's id, without the variant. */
    public ResourceLocation getId() {
        return variantId.getId();
    }
}
