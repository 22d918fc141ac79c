// Stand-in for GregTech CEu's MaterialStack: an amount of a material (in units of GTValues.M or
// as a component count).
package com.gregtechceu.gtceu.api.data.chemical.material.stack;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;

public record MaterialStack(Material material, long amount) {
}
