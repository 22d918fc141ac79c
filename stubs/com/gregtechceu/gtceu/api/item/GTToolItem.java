// Stand-in for GregTech CEu's GTToolItem: the item of a GregTech tool of a type and material.
package com.gregtechceu.gtceu.api.item;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.item.tool.GTToolType;

import net.minecraft.world.item.Item;

public class GTToolItem extends Item implements IGTTool {
    private final GTToolType toolType;
    private final Material material;
    private final int electricTier;

    /** electricTier -1: a tool that runs on no battery. */
    public GTToolItem(GTToolType toolType, Material material, int electricTier, Properties properties) {
        super(properties);
        this.toolType = toolType;
        this.material = material;
        this.electricTier = electricTier;
    }

    public Material getMaterial() {
        return material;
    }

    public GTToolType getToolType() {
        return toolType;
    }

    public boolean isElectric() {
        return electricTier >= 0;
    }

    public int getElectricTier() {
        return electricTier;
    }
}
