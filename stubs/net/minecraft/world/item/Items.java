// Stand-in for Minecraft's Items: the vanilla items the project names, registered as the game does.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** POTION */
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties().m_41487_(1)));

    private Items() {
    }

    private static Item register(String path, Item item) {
        ForgeRegistries.ITEMS.register("minecraft:" + path, item);
        return item;
    }

    /** DIAMOND_PICKAXE */
    public static final Item f_42395_ = register("diamond_pickaxe", new Item(new Item.Properties().m_41503_(1561)));
}
