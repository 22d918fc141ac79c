// Stand-in for Minecraft's SmeltingRecipe: a furnace recipe from one ingredient to a result.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe implements Recipe<Object> {
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final ItemStack result;

    public SmeltingRecipe(ResourceLocation id, String group, CookingBookCategory category, Ingredient ingredient,
                          ItemStack result, float experience, int cookingTime) {
        // Group, category, experience and cooking time are dropped here, while the game's recipe
        // keeps them.
        this.id = id;
        this.ingredient = ingredient;
        this.result = result;
    }

    public ResourceLocation m_6423_() {
        return id;
    }

    public RecipeType<?> m_6671_() {
        return RecipeType.f_44108_;
    }

    /** getIngredients */
    public List<Ingredient> m_7527_() {
        return List.of(ingredient);
    }

    /** getResultItem */
    public ItemStack m_8043_(RegistryAccess registries) {
        return result;
    }
}
