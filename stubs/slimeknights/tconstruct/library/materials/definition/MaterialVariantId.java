// Stand-in for Tinkers' Construct's MaterialVariantId: a material id with an optional variant,
// written "tconstruct:wood#oak".
package slimeknights.tconstruct.library.materials.definition;

import net.minecraft.resources.ResourceLocation;

public record MaterialVariantId(ResourceLocation id, String variant) {
    /** null where the text is no material id. */
    public static MaterialVariantId tryParse(String text) {
        int hash = text.indexOf('#');
        ResourceLocation id = ResourceLocation.m_135820_(hash < 0 ? text : text.substring(0, hash));
        return id == null ? null : new MaterialVariantId(id, hash < 0 ? "" : text.substring(hash + 1));
    }

    /** The material's id, without the variant. */
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public String toString() {
        return variant.isEmpty() ? id.toString() : id + "#" + variant;
    }
}
