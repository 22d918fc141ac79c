// Stand-in for GregTech CEu's GTToolType: the kind of a GregTech tool, known by its name.
package com.gregtechceu.gtceu.api.item.tool;

public class GTToolType {
    public static final GTToolType SWORD = new GTToolType("sword");
    public static final GTToolType PICKAXE = new GTToolType("pickaxe");
    public static final GTToolType SHOVEL = new GTToolType("shovel");
    public static final GTToolType AXE = new GTToolType("axe");
    public static final GTToolType HOE = new GTToolType("hoe");
    public final String name;

    public GTToolType(String name) {
        this.name = name;
    }
}
