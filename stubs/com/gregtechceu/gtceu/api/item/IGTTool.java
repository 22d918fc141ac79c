// Stand-in for GregTech CEu's IGTTool: a GregTech tool, made of one material.
package com.gregtechceu.gtceu.api.item;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.item.tool.GTToolType;

public interface IGTTool {
    Material getMaterial();

    GTToolType getToolType();

    boolean isElectric();

    int getElectricTier();
}
