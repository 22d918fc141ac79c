/*
 * Checks the recipes UniversalAlchemy generates: crucible clusters and raw clusters, nugget
 * transmutation, cluster smelting and an optional blast-furnace recipe. They are built from item
 * tags, block loot tables and existing smelting recipes, some at server-data load and the
 * loot-based ones only at server start. The helpers write tags and loot tables as files into a
 * temporary data pack and keep the returned pack in pack for the next load. defaults() undoes a
 * test's configuration and data after each test, and generated recipes are looked up under
 * dorvovo:universal/ by name.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import dorvovo.RevivalFeatures;
import dorvovo.content.UniversalClusterItem;
import dorvovo.example.Host;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import thaumcraft.api.crafting.CrucibleRecipe;

class UniversalAlchemyTest {
    /**
     * Built by the serializer Blast::new, this record keeps its id and raw JSON, so the test can
     * read what was produced for witchinggadgets:blast_furnace.
     */
    record Blast(ResourceLocation m_6423_, JsonObject json) implements Recipe<Object> {
    }

    @TempDir
    Path world;
    PathPackResources pack;

    @AfterEach
    void defaults() {
        // Accepting an empty map and reloading the server data undo whatever configuration and
        // recipes the test left behind.
        RevivalFeatures.CONFIG.spec().acceptConfig(Map.of());
        Host.loadServerData();
    }

    static ResourceLocation id(String id) {
        return ResourceLocation.parse(id);
    }

    void tag(String tag, String... items) throws Exception {
        // For example, forge:ores/iron becomes forge/tags/items/ores/iron.json holding {"values":
        // [...]}.
        pack = Host.dataPack(world, id(tag).m_135827_() + "/tags/items/" + id(tag).m_135815_() + ".json",
                new Gson().toJson(Map.of("values", items)));
    }

    /** A block's loot table, one pool per "item count" drop. */
    void loot(String block, String... drops) throws Exception {
        // Each drop splits on the space, so "test:other_ore 4" makes a pool of one roll of that
        // item with a set_count of 4.
        List<String> pools = Arrays.stream(drops).map(drop -> drop.split(" ")).map(d -> """
                {"rolls": 1, "entries": [{"type": "minecraft:item", "name": "%s",
                 "functions": [{"function": "minecraft:set_count", "count": %s}]}]}""".formatted(d[0], d[1])).toList();
        // For example, test:arcanite_ore is written to test/loot_tables/blocks/arcanite_ore.json.
        pack = Host.dataPack(world, id(block).m_135827_() + "/loot_tables/blocks/" + id(block).m_135815_() + ".json",
                "{\"pools\": [" + String.join(",", pools) + "]}");
    }

    static RecipeManager manager(Recipe<?>... recipes) {
        // The recipe manager comes from a fresh server-data load, and m_44024_ is then given
        // exactly the listed recipes.
        RecipeManager manager = Host.loadServerData().m_129894_();
        manager.m_44024_(List.of(recipes));
        return manager;
    }

    static SmeltingRecipe smelting(Item in, Item out) {
        // The id is test:smelt/ plus the input's path; the group is empty, the experience 0.7 and
        // the cooking time 200.
        return new SmeltingRecipe(id("test:smelt/" + ForgeRegistries.ITEMS.getKey(in).m_135815_()), "",
                CookingBookCategory.MISC, Ingredient.m_43927_(new ItemStack(in)), new ItemStack(out), 0.7F, 200);
    }

    static CrucibleRecipe crucible(RecipeManager manager, String name) {
        // Throws when no recipe of that name exists, so a missing recipe fails the test right
        // here.
        return (CrucibleRecipe) manager.m_44043_(id("dorvovo:universal/" + name)).orElseThrow();
    }

    static boolean has(RecipeManager manager, String name) {
        return manager.m_44043_(id("dorvovo:universal/" + name)).isPresent();
    }

    void loadWithoutGregTech() {
        // GregTech is taken out of the mod list only for this load and put back in finally, even
        // when the load throws.
        ModList.get().remove("gtceu");
        try {
            Host.loadServerData(pack);
        } finally {
            ModList.get().add("gtceu");
        }
    }

    /**
     * Registers iron ore and raw iron and tags them forge:ores/iron and forge:raw_materials/iron,
     * which the cluster and raw-cluster checks rely on.
     */
    Item ironOre() throws Exception {
        Host.load();
        Host.item("minecraft:raw_iron");
        tag("forge:ores/iron", "minecraft:iron_ore");
        tag("forge:raw_materials/iron", "minecraft:raw_iron");
        return Host.item("minecraft:iron_ore");
    }

    @Test
    void oreClustersFromTheServerDataLoad() throws Exception {
        Item ore = ironOre(), ingot = Host.item("minecraft:iron_ingot");
        RecipeManager manager = manager(smelting(ore, ingot));
        loadWithoutGregTech();
        CrucibleRecipe clusters = crucible(manager, "clusters/iron");
        ItemStack cluster = UniversalClusterItem.of("iron", new ItemStack(ingot));
        assertEquals(UniversalAlchemy.CLUSTERS, clusters.research());
        assertEquals("{\"tag\":\"forge:ores/iron\"}", clusters.catalyst().m_43942_().toString());
        // The cluster recipe gives 2 clusters carrying the NBT of UniversalClusterItem.of("iron",
        // ingot), while the raw-cluster recipe gives 1.
        assertEquals(List.of(2, cluster.m_41783_()), List.of(clusters.result().m_41613_(), clusters.result().m_41783_()));
        assertEquals(Map.of("metallum", 2, "ordo", 2), clusters.aspects());
        assertEquals(1, crucible(manager, "clusters/raw/iron").result().m_41613_());
        SmeltingRecipe smelting = (SmeltingRecipe) manager.m_44043_(id("dorvovo:universal/smelting/iron")).orElseThrow();
        // Smelting accepts a cluster made for the ingot but not one made for the ore, and it
        // yields 2 ingots.
        assertTrue(smelting.m_7527_().get(0).test(cluster));
        assertFalse(smelting.m_7527_().get(0).test(UniversalClusterItem.of("iron", new ItemStack(ore))));
        assertEquals("2 minecraft:iron_ingot", smelting.m_8043_(null).toString());
        // No blast recipe is made while nothing is registered as witchinggadgets:blast_furnace.
        assertFalse(has(manager, "blast/iron"));

        RecipeSerializer<Blast> blast = Blast::new;
        ForgeRegistries.RECIPE_SERIALIZERS.register("witchinggadgets:blast_furnace", blast);
        loadWithoutGregTech();
        JsonObject json = ((Blast) manager.m_44043_(id("dorvovo:universal/blast/iron")).orElseThrow()).json();
        // Once that serializer exists, a reload produces a blast recipe whose result count is 3.
        assertEquals(3, json.getAsJsonObject("result").get("count").getAsInt());

        // A real cluster item tagged forge:clusters/iron replaces the generated cluster as the
        // crucible output, and then no cluster smelting recipe is made.
        Host.item("thaumcraft:iron_cluster");
        tag("forge:clusters/iron", "thaumcraft:iron_cluster");
        manager(smelting(ore, ingot));
        loadWithoutGregTech();
        assertEquals("2 thaumcraft:iron_cluster", crucible(manager, "clusters/iron").result().toString());
        assertFalse(has(manager, "smelting/iron"));
    }

    @Test
    void nuggetsTransmuteForTheirMaterialsAffinity() throws Exception {
        Host.load();
        // Rubber gets ingot and nugget tags like the metals, yet the test expects no transmutation
        // for it.
        for (String material : List.of("gold", "iron", "tin", "rubber")) {
            Host.item("test:" + material + "_ingot");
            Host.item("test:" + material + "_nugget");
            tag("forge:ingots/" + material, "test:" + material + "_ingot");
            tag("forge:nuggets/" + material, "test:" + material + "_nugget");
        }
        RecipeManager manager = manager();
        Host.loadServerData(pack);
        CrucibleRecipe gold = crucible(manager, "transmutation/nugget/gold");
        assertEquals(UniversalAlchemy.TRANSMUTATION, gold.research());
        // Each transmutation yields 3 nuggets; gold adds lucrum and tin adds fabrico to metallum,
        // while iron takes metallum 3 alone.
        assertEquals("3 test:gold_nugget", gold.result().toString());
        assertEquals(Map.of("metallum", 2, "lucrum", 1), gold.aspects());
        assertEquals(Map.of("metallum", 3), crucible(manager, "transmutation/nugget/iron").aspects());
        assertEquals(Map.of("metallum", 2, "fabrico", 1), crucible(manager, "transmutation/nugget/tin").aspects());
        assertFalse(has(manager, "transmutation/nugget/rubber"));
    }

    @Test
    void startedServerCompletesOresFromTheirLoot() throws Exception {
        Host.load();
        Item shard = Host.item("test:arcanite_shard");
        Host.blockItem("test:arcanite_ore");
        Host.blockItem("test:skippite_ore");
        Host.item("test:other_ore");
        tag("forge:ores/arcanite", "test:arcanite_ore");
        tag("forge:ores/skippite", "test:skippite_ore");
        tag("forge:ores", "test:other_ore");
        // The ore drops 5 of itself, 4 of another tagged ore and 2 shards; the cluster is built
        // around the shard, and its smelting gives 2 shards.
        loot("test:arcanite_ore", "test:arcanite_ore 5", "test:other_ore 4", "test:arcanite_shard 2");
        loot("test:skippite_ore", "test:arcanite_shard 1");
        // A recipe already at skippite's cluster id must survive as the same object, and skippite
        // gets no smelting recipe either.
        Recipe<?> skipped = () -> id("dorvovo:universal/clusters/skippite");
        RecipeManager manager = manager(skipped);
        Host.loadServerData(pack);
        // Loot-based clusters are absent after the data load and appear only once the server
        // starts.
        assertFalse(has(manager, "clusters/arcanite"));

        Host.startServer();
        CrucibleRecipe clusters = crucible(manager, "clusters/arcanite");
        assertEquals(UniversalClusterItem.of("arcanite", new ItemStack(shard)).m_41783_(), clusters.result().m_41783_());
        assertEquals("2 test:arcanite_shard", ((SmeltingRecipe) manager.m_44043_(id("dorvovo:universal/smelting/arcanite"))
                .orElseThrow()).m_8043_(null).toString());
        assertSame(skipped, manager.m_44043_(skipped.m_6423_()).orElseThrow());
        assertFalse(has(manager, "smelting/skippite"));

        int[] replaced = {0};
        // This manager counts calls to m_44024_; running completeOreRecipes against a bare server
        // holding it must make none.
        RecipeManager counting = new RecipeManager() {
            public void m_44024_(Iterable<Recipe<?>> recipes) {
                replaced[0]++;
                super.m_44024_(recipes);
            }
        };
        UniversalAlchemy.completeOreRecipes(new ServerLevel(new MinecraftServer(new RegistryAccess(), null) {
            public RecipeManager m_129894_() {
                return counting;
            }
        }));
        assertEquals(0, replaced[0]);
    }

    @Test
    void aDisabledUniversalGroupAddsNothing() throws Exception {
        Item ore = ironOre();
        Host.blockItem("test:arcanite_ore");
        tag("forge:ores/arcanite", "test:arcanite_ore");
        loot("test:arcanite_ore", "minecraft:iron_ingot 1");
        // With groups.universal off, neither the data load nor the server start adds any recipe
        // under universal/.
        RevivalFeatures.CONFIG.spec().acceptConfig(Map.of("groups.universal", false));
        RecipeManager manager = manager(smelting(ore, Host.item("minecraft:iron_ingot")));
        Host.loadServerData(pack);
        Host.startServer();
        assertTrue(manager.m_44051_().stream().noneMatch(recipe -> recipe.m_6423_().m_135815_().startsWith("universal/")));
    }

    @Test
    void representativeByNamespaceAndProductByForm() throws Exception {
        Host.load();
        for (String item : List.of("zz:rep_b", "zz:rep_a", "gtceu:rep", "thaumcraft:rep", "minecraft:rep", "zz:form_ore"))
            Host.item(item);
        tag("forge:gems/rep1", "zz:rep_b", "gtceu:rep", "minecraft:rep", "thaumcraft:rep");
        tag("forge:gems/rep2", "zz:rep_b", "gtceu:rep", "thaumcraft:rep");
        tag("forge:gems/rep3", "zz:rep_b", "gtceu:rep");
        tag("forge:gems/rep4", "zz:rep_b", "zz:rep_a");
        tag("forge:ingots/forma", "zz:rep_a");
        tag("forge:gems/forma", "zz:rep_b");
        tag("forge:dusts/formb", "gtceu:rep");
        tag("forge:gems/formb", "thaumcraft:rep");
        tag("forge:raw_materials/formc", "minecraft:rep");
        tag("forge:dusts/formc", "zz:rep_b");
        Host.loadServerData(pack);
        // Namespace decides the representative: minecraft beats thaumcraft, which beats gtceu,
        // which beats zz; between two zz items rep_a wins, and an unknown tag gives an empty air
        // stack.
        assertEquals(List.of("1 minecraft:rep", "1 thaumcraft:rep", "1 gtceu:rep", "1 zz:rep_a", "0 minecraft:air"),
                List.of("rep1", "rep2", "rep3", "rep4", "none").stream()
                        .map(m -> UniversalAlchemy.representative("forge:gems/" + m).toString()).toList());
        RecipeManager manager = new RecipeManager();
        ItemStack ore = new ItemStack(Host.item("zz:form_ore"));
        // Without a smelting recipe the form decides: forma picks its ingot over its gem, formb
        // its gem over its dust, and formc its dust over its raw material.
        assertEquals(List.of("1 zz:rep_a", "1 thaumcraft:rep", "1 zz:rep_b"), List.of("forma", "formb", "formc").stream()
                .map(m -> UniversalAlchemy.product(manager, null, m, ore).toString()).toList());
        // Once the ore has a smelting recipe, that recipe's output wins over every tag form.
        manager.m_44024_(List.of(smelting(ore.m_41720_(), Host.item("minecraft:rep"))));
        assertEquals("1 minecraft:rep", UniversalAlchemy.product(manager, null, "forma", ore).toString());
    }

    @Test
    void existingRecipesWinAndOnlySingleSegmentOreTagsCount() throws Exception {
        Item ore = ironOre(), ingot = Host.item("minecraft:iron_ingot");
        Host.blockItem("test:deep_ore");
        // Ore tags with a segment after the material, such as forge:ores/iron/deep, make no recipe
        // of their own.
        tag("forge:ores/iron/deep", "minecraft:iron_ore", "test:deep_ore");
        tag("forge:ores/deepite/deep", "test:deep_ore");
        loot("test:deep_ore", "minecraft:iron_ingot 1");
        Recipe<?> kept = () -> id("dorvovo:universal/clusters/iron");
        RecipeManager manager = manager(kept, smelting(ore, ingot));
        Host.loadServerData(pack);
        Host.startServer();
        // The recipe already at clusters/iron is kept as the same object, yet the raw-cluster
        // recipe is still added beside it.
        assertSame(kept, manager.m_44043_(kept.m_6423_()).orElseThrow());
        assertTrue(has(manager, "clusters/raw/iron"));
        assertTrue(manager.m_44051_().stream().noneMatch(recipe -> recipe.m_6423_().m_135815_().contains("deep")));
    }
}
