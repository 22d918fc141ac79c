// Stand-in for Minecraft's MinecraftServer: a plain server holding its registries and its world's data.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
    private final RegistryAccess registries;
    private final WorldData worldData;
    private final RecipeManager recipes = new RecipeManager();

    public MinecraftServer(RegistryAccess registries, WorldData worldData) {
        this.registries = registries;
        this.worldData = worldData;
    }

    /** registryAccess */
    public RegistryAccess m_206579_() {
        return registries;
    }

    /** getWorldData */
    public WorldData m_129910_() {
        return worldData;
    }

    /** getRecipeManager */
    public RecipeManager m_129894_() {
        return recipes;
    }

    private final LootDataManager lootData = new LootDataManager();
    private final ServerLevel overworld = new ServerLevel(this);

    /** getLootData */
    public LootDataManager m_278653_() {
        return lootData;
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }
}
