// Stand-in for GregTech CEu's Element: the chemical element a material is made of.
package com.gregtechceu.gtceu.api.data.chemical;

public record Element(String symbol, boolean isIsotope) {
}
