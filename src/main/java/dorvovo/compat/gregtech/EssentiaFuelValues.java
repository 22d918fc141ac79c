/*
 * Keeps the generated GregTech essentia fuel recipes in a RecipeManager in step with the aspect
 * energy table, and turns energy values into generator durations. The two ticks overloads share
 * one conversion from the catalog, with the one-argument form supplying the configured multiplier.
 * apply reads every recipe into an ordered map and retimes, adds or drops fuel entries. It hands
 * the map back to the manager only when an entry was added or removed.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;

import tc4revival.aspect.TCAspects;

import dorvovo.RevivalFeatures;
import dorvovo.expansion.EssentiaFuelCatalog;

public final class EssentiaFuelValues {

    /**
     * The same map object as the catalog's table, not a copy.
     */
    public static final Map<String, Integer> ENERGY = EssentiaFuelCatalog.ENERGY;

    public static int ticks(int energy) {
        // Falls back to a 4.0 multiplier while the config is unloaded, so durations can be
        // computed before config loading.
        return ticks(energy, RevivalFeatures.CONFIG.loaded()
                ? RevivalFeatures.ESSENTIA_FUEL_DURATION.get()
                : 4.0D);
    }

    // Syncs the generated fuel recipes with the known aspects: updates durations, adds missing ones, drops stale ones.
    public static void apply(RecipeManager manager) {
        var recipes = new LinkedHashMap<ResourceLocation, Recipe<?>>();
        manager.m_44051_().forEach(recipe -> recipes.put(recipe.m_6423_(), recipe));
        var prefix = "essentia_fuels/gt/fuels/";
        var active = new HashSet<ResourceLocation>();
        var changed = false;
        for (var fuel : ENERGY.entrySet()) {
            // Energies whose key the aspect catalog cannot find stay out of active, so any earlier
            // recipe for them is removed below.
            if (TCAspects.catalog().find(fuel.getKey()).isEmpty()) {
                continue;
            }
            // A key such as a:b becomes essentia_fuels/gt/fuels/a/b, since a colon is not valid
            // inside a path.
            var id = ArcaneGT.id(prefix + fuel.getKey().replace(':', '/'));
            active.add(id);
            if (recipes.get(id) instanceof GTRecipe recipe) {
                recipe.duration = ticks(fuel.getValue());
            } else if (!recipes.containsKey(id)) {
                var recipe = ArcaneGTRecipes.fuelRecipe(fuel.getKey(), fuel.getValue()).buildRawRecipe();
                recipes.put(recipe.m_6423_(), recipe);
                changed = true;
            }
        }
        // Removal only touches dorvovo ids under the fuel prefix, leaving all other recipes alone.
        var removed = recipes.keySet().removeIf(id -> id.m_135827_().equals("dorvovo")
                && id.m_135815_().startsWith(prefix)
                && !active.contains(id));
        // Duration changes mutate recipe objects the manager already holds, so only additions or
        // removals need a write-back.
        if (changed || removed) {
            manager.m_44024_(recipes.values());
        }
    }

    public static int ticks(int energy, double multiplier) {
        return EssentiaFuelCatalog.generatorTicks(energy, multiplier);
    }

    private EssentiaFuelValues() {}
}
