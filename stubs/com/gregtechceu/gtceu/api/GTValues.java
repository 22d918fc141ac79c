// Stand-in for GregTech CEu's GTValues: its unit of material amounts.
package com.gregtechceu.gtceu.api;

public final class GTValues {
    /** The material in one dust or one ingot; a nugget holds M / 9, a block 9 M. */
    public static final long M = 3_628_800L;

    private GTValues() {
    }
}
