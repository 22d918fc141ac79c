// Stand-in for the base mod's TCItems: the base mod's items, registered when the base mod loads.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCItems {
    public static final RegistryObject<Item> ESSENCE_CRYSTAL = register("essence_crystal", new EssenceCrystalItem(new Item.Properties()));

    private TCItems() {
    }

    private static RegistryObject<Item> register(String path, Item item) {
        ResourceLocation id = new ResourceLocation("thaumcraft", path);
        ForgeRegistries.ITEMS.register(id, item);
        return RegistryObject.create(id, ForgeRegistries.ITEMS);
    }
}
