// Stand-in for GregTech CEu's MaterialEntry: the prefix and material an item was registered for.
package com.gregtechceu.gtceu.api.data.chemical.material.stack;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;

public record MaterialEntry(TagPrefix tagPrefix, Material material) {
    /** The entry of an item registered for no prefix and material. */
    public static final MaterialEntry NULL_ENTRY = new MaterialEntry(TagPrefix.NULL_PREFIX, Material.NULL);

    /** Empty: neither a prefix nor a material; an entry with only one of them is incomplete, not empty. */
    public boolean isEmpty() {
        return (tagPrefix == null || tagPrefix == TagPrefix.NULL_PREFIX) && (material == null || material.isNull());
    }
}
