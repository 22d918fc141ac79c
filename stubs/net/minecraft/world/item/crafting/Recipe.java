// Stand-in for Minecraft's Recipe: a recipe known by its id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface Recipe<C> {
    /** getId */
    ResourceLocation m_6423_();

    /** getType; a recipe that names none is of no type the manager lists. */
    default RecipeType<?> m_6671_() {
        return null;
    }
}
