// Stand-in for Minecraft's RecipeManager: the server's recipes by id, in load order.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    /** getRecipes */
    public Collection<Recipe<?>> m_44051_() {
        return List.copyOf(recipes.values());
    }

    /** byKey */
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }

    /** replaceRecipes: the manager holds these recipes and no others. */
    public void m_44024_(Iterable<Recipe<?>> replacement) {
        Map<ResourceLocation, Recipe<?>> next = new LinkedHashMap<>();
        for (Recipe<?> recipe : replacement) next.put(recipe.m_6423_(), recipe);
        recipes = next;
    }

    /** getAllRecipesFor: the recipes of the type, in manager order. */
    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<T> m_44013_(RecipeType<T> type) {
        return recipes.values().stream().filter(recipe -> recipe.m_6671_() == type).map(recipe -> (T) recipe).toList();
    }
}
