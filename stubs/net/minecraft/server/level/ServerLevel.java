// Stand-in for Minecraft's ServerLevel: a level the server runs.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.crafting.RecipeManager;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return server;
    }

    /** getRecipeManager: the server's. */
    public RecipeManager m_7465_() {
        return server.m_129894_();
    }
}
