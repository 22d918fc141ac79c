package dorvovo.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The generic ore cluster, for a material with no cluster item of its own; DorvoVo registers it. */
public class UniversalClusterItem extends Item {
    public static final ResourceLocation ID = ResourceLocation.parse("dorvovo:universal_cluster");
    public static final RegistryObject<Item> ITEM = RegistryObject.create(ID, ForgeRegistries.ITEMS);

    public UniversalClusterItem(Properties properties) {
        super(properties);
    }

    /** One cluster whose NBT records the material and the product's item, so equal pairs give equal NBT. */
    public static ItemStack of(String material, ItemStack product) {
        ItemStack stack = new ItemStack(ITEM.get());
        stack.m_41784_().m_128359_("Material", material);
        stack.m_41784_().m_128359_("Product", ForgeRegistries.ITEMS.getKey(product.m_41720_()).toString());
        return stack;
    }
}
