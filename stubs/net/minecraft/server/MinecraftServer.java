// Stand-in for Minecraft's server: a plain host holding what the project asks of it.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final RecipeManager recipes = new RecipeManager();

    /** getRecipeManager */
    public RecipeManager m_129894_() {
        return recipes;
    }
}
