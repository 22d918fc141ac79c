// Stand-in for GregTech CEu's GTToolType: the kind of a GregTech tool, known by its name.
package com.gregtechceu.gtceu.api.item.tool;

public class GTToolType {
    public final String name;

    public GTToolType(String name) {
        this.name = name;
    }
}
