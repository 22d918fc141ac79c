// Stand-in for GregTech CEu's TagPrefix: a form a material takes (dust, ingot, ...) and how much
// material one item of that form holds, in GTValues.M.
package com.gregtechceu.gtceu.api.data.tag;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;

import static com.gregtechceu.gtceu.api.GTValues.M;

public class TagPrefix {
    /** Amount -1: the form has no fixed amount of material. */
    public static final TagPrefix NULL_PREFIX = new TagPrefix("null", -1);
    public static final TagPrefix dust = new TagPrefix("dust", M);
    public static final TagPrefix dustSmall = new TagPrefix("dustSmall", M / 4);
    public static final TagPrefix dustTiny = new TagPrefix("dustTiny", M / 9);
    public static final TagPrefix ingot = new TagPrefix("ingot", M);
    public static final TagPrefix nugget = new TagPrefix("nugget", M / 9);
    public static final TagPrefix block = new TagPrefix("block", M * 9);
    public static final TagPrefix plate = new TagPrefix("plate", M);
    public static final TagPrefix gear = new TagPrefix("gear", M * 4);
    public static final TagPrefix rod = new TagPrefix("rod", M / 2);

    public final String name;
    private final long materialAmount;

    public TagPrefix(String name, long materialAmount) {
        this.name = name;
        this.materialAmount = materialAmount;
    }

    /** The same for every material here; -1 where the form has no fixed amount. */
    public long getMaterialAmount(Material material) {
        return materialAmount;
    }

    @Override
    public String toString() {
        return name;
    }
}
