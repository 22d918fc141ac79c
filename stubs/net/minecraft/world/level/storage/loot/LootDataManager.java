// Stand-in for Minecraft's LootDataManager: the server's loot tables, read from the data packs'
// data/<namespace>/loot_tables/ at each data load.
package net.minecraft.world.level.storage.loot;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;

public class LootDataManager {
    private Map<ResourceLocation, LootTable> tables = Map.of();

    /** getLootTable: EMPTY where there is none. */
    public LootTable m_278676_(ResourceLocation id) {
        return tables.getOrDefault(id, LootTable.f_79105_);
    }

    /** The host's side: the tables of a data load, a later pack's replacing an earlier one's. */
    public void reload(List<PackResources> packs) {
        Map<ResourceLocation, LootTable> next = new HashMap<>();
        FileToIdConverter.json("loot_tables").listMatchingResources(packs, (id, file) -> {
            try (Reader reader = new InputStreamReader(file.get(), StandardCharsets.UTF_8)) {
                next.put(id, LootTable.read(JsonParser.parseReader(reader).getAsJsonObject()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        tables = next;
    }
}
