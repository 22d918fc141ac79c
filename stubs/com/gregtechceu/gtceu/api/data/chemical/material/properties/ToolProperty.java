// Stand-in for GregTech CEu's ToolProperty: a material's tool stats and the tool types made of it.
package com.gregtechceu.gtceu.api.data.chemical.material.properties;

import java.util.List;

import com.gregtechceu.gtceu.api.item.tool.GTToolType;

public record ToolProperty(float harvestSpeed, float attackDamage, int durability, int harvestLevel, List<GTToolType> types) {
}
