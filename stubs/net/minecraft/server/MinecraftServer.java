// Stand-in for Minecraft's MinecraftServer: a plain server holding its registries and its world's data.
package net.minecraft.server;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.world.level.biome.Biome;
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

    /** The game's side: a server on the data packs it starts with; its biomes are their data/<ns>/worldgen/biome/*.json. */
    public MinecraftServer(List<PackResources> packs, WorldData worldData) {
        this(new RegistryAccess(), worldData);
        Set<ResourceLocation> biomes = new LinkedHashSet<>();
        FileToIdConverter.json("worldgen/biome").listMatchingResources(packs, (id, file) -> biomes.add(id));
        Registry<Biome> registry = registries.registry(Registries.f_256952_);
        // Each biome is an empty Biome and its JSON is never read, while Minecraft builds each
        // biome from its file.
        for (ResourceLocation id : biomes) registry.register(ResourceKey.m_135785_(Registries.f_256952_, id), new Biome());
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
    /**
     * One fixed level made along with the server, while Minecraft's overworld comes from the
     * levels it creates when the world loads.
     */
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
