// Stand-in for GregTech CEu's ChemicalHelper: the material entry of each item GregTech registered
// for a prefix and a material.
package com.gregtechceu.gtceu.api.data.chemical;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.chemical.material.stack.MaterialEntry;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class ChemicalHelper {
    private static final Map<Item, MaterialEntry> ENTRIES = new ConcurrentHashMap<>();

    private ChemicalHelper() {
    }

    /** The entry the item was registered for; NULL_ENTRY for an item of none. */
    public static MaterialEntry getMaterialEntry(ItemLike item) {
        return ENTRIES.getOrDefault(item.m_5456_(), MaterialEntry.NULL_ENTRY);
    }

    /** GregTech's side: the items it registers for a prefix and material carry that entry. */
    public static void registerUnificationItems(TagPrefix prefix, Material material, ItemLike... items) {
        for (ItemLike item : items) ENTRIES.put(item.m_5456_(), new MaterialEntry(prefix, material));
    }

    /** A stack of the first item registered for the prefix and material; EMPTY where there is none. */
    public static ItemStack get(TagPrefix prefix, Material material) {
        MaterialEntry entry = new MaterialEntry(prefix, material);
        for (Item item : ForgeRegistries.ITEMS) if (entry.equals(ENTRIES.get(item))) return new ItemStack(item);
        return ItemStack.f_41583_;
    }
}
