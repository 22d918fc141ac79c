// Stand-in for Minecraft's LootTable: pools of weighted item entries (with set_count), rolled with a
// seeded random, so one seed gives one set of drops.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class LootTable {
    /** EMPTY */
    public static final LootTable f_79105_ = new LootTable(List.of());

    private record Entry(Item item, int weight, int[] count) {
    }

    private record Pool(int[] rolls, List<Entry> entries) {
    }

    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    /** getRandomItems: each pool rolls its count of times, picking an entry by weight. */
    public ObjectArrayList<ItemStack> m_287214_(LootParams params, long seed) {
        // The parameters are never read, so unlike the game no condition (on the tool, an
        // explosion and so on) is tested, and every entry read can drop.
        RandomSource random = RandomSource.m_216335_(seed);
        ObjectArrayList<ItemStack> drops = new ObjectArrayList<>();
        for (Pool pool : pools) {
            int total = pool.entries().stream().mapToInt(Entry::weight).sum();
            // Only rolls are drawn here; the game's bonus_rolls, added by luck, are not read.
            for (int rolls = between(random, pool.rolls()); rolls > 0 && total > 0; rolls--) {
                int pick = random.m_188503_(total);
                for (Entry entry : pool.entries()) {
                    if ((pick -= entry.weight()) < 0) {
                        drops.add(new ItemStack(entry.item(), between(random, entry.count())));
                        break;
                    }
                }
            }
        }
        return drops;
    }

    private static int between(RandomSource random, int[] range) {
        return range[0] + random.m_188503_(range[1] - range[0] + 1);
    }

    /** A number, or {"min", "max"} for a uniform one. */
    private static int[] range(JsonElement json) {
        if (json.isJsonPrimitive()) return new int[] {json.getAsInt(), json.getAsInt()};
        JsonObject uniform = json.getAsJsonObject();
        return new int[] {(int) uniform.get("min").getAsFloat(), (int) uniform.get("max").getAsFloat()};
    }

    /** The table of a loot_tables JSON file; entries of other types, or of unknown items, are left out. */
    static LootTable read(JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) for (JsonElement poolJson : json.getAsJsonArray("pools")) {
            JsonObject pool = poolJson.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            for (JsonElement entryJson : pool.getAsJsonArray("entries")) {
                JsonObject entry = entryJson.getAsJsonObject();
                Item item = entry.has("name") ? ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(entry.get("name").getAsString())) : null;
                // An entry skipped here adds no weight, unlike the game, where an empty entry
                // still takes its share and drops nothing, so here the remaining entries come more
                // often.
                if (item == null || !ResourceLocation.parse(entry.get("type").getAsString()).equals(ResourceLocation.parse("item"))) continue;
                int[] count = {1, 1};
                if (entry.has("functions")) for (JsonElement function : entry.getAsJsonArray("functions")) {
                    JsonObject f = function.getAsJsonObject();
                    if (ResourceLocation.parse(f.get("function").getAsString()).equals(ResourceLocation.parse("set_count")))
                        count = range(f.get("count"));
                }
                entries.add(new Entry(item, entry.has("weight") ? entry.get("weight").getAsInt() : 1, count));
            }
            pools.add(new Pool(range(pool.get("rolls")), entries));
        }
        return new LootTable(pools);
    }
}
