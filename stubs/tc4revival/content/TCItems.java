// Stand-in for the base mod's TCItems: the base mod's items, registered when the base mod loads.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import java.util.EnumMap;
import java.util.Map;

public final class TCItems {
    public static final RegistryObject<Item> ESSENCE_CRYSTAL = register("essence_crystal", new EssenceCrystalItem(new Item.Properties()));

    private TCItems() {
    }

    private static RegistryObject<Item> register(String path, Item item) {
        ResourceLocation id = new ResourceLocation("thaumcraft", path);
        ForgeRegistries.ITEMS.register(id, item);
        return RegistryObject.create(id, ForgeRegistries.ITEMS);
    }

    private static final Map<MaterialType, RegistryObject<Item>> MATERIALS = new EnumMap<>(MaterialType.class);

    static {
        for (MaterialType type : MaterialType.values())
            MATERIALS.put(type, register(type.name().toLowerCase() + "_metal_ingot", new Item(new Item.Properties())));
    }

    /** The ingot of a base mod metal. */
    public static Item material(MaterialType type) {
        return MATERIALS.get(type).get();
    }
}
