package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.data.recipe.builder.GTRecipeBuilder;

import tc4revival.aspect.TCAspects;
import tc4revival.content.EssenceCrystalItem;
import tc4revival.content.TCItems;

/** The mod's GregTech recipes. */
public final class ArcaneGTRecipes {
    /** Generator fuels: one essence crystal burns for the fuel's ticks. */
    public static final GTRecipeType ESSENTIA_FUELS = new GTRecipeType(ArcaneGT.id("essentia_fuels"));

    private ArcaneGTRecipes() {}

    /** The fuel recipe of an aspect id; throws for an aspect the catalog doesn't know. */
    public static GTRecipeBuilder fuelRecipe(String aspect, int energy) {
        var crystal = ((EssenceCrystalItem) TCItems.ESSENCE_CRYSTAL.get())
                .of(TCAspects.catalog().find(aspect).orElseThrow(), 1);
        return new GTRecipeBuilder(ArcaneGT.id("essentia_fuels/gt/fuels/" + aspect.replace(':', '/')), ESSENTIA_FUELS)
                .inputItems(crystal)
                .duration(EssentiaFuelValues.ticks(energy))
                .isFuel(true);
    }
}
