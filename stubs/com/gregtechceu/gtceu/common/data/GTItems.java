// Stand-in for GregTech CEu's item generation: after the material event, a tool item per tool type
// of each material with tool stats, in the material's namespace (e.g. dorvovo:thaumium_pickaxe).
package com.gregtechceu.gtceu.common.data;

import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialEvent;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey;
import com.gregtechceu.gtceu.api.item.GTToolItem;
import com.gregtechceu.gtceu.api.item.tool.GTToolType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.ForgeRegistries;

public final class GTItems {
    private GTItems() {
    }

    /** GregTech's load: the material event on the mod bus, then the tools of every material. */
    public static void init(IEventBus modBus) {
        modBus.post(new MaterialEvent());
        for (Material material : GTCEuAPI.materialManager.getRegisteredMaterials()) {
            if (!material.hasProperty(PropertyKey.TOOL)) continue;
            for (GTToolType type : material.getToolProperty().types()) {
                ResourceLocation id = new ResourceLocation(material.getModid(), material.getName() + "_" + type.name);
                if (!ForgeRegistries.ITEMS.containsKey(id)) ForgeRegistries.ITEMS.register(id, new GTToolItem(type, material, -1,
                        new Item.Properties().m_41503_(material.getToolProperty().durability())));
            }
        }
    }
}
