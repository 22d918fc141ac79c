/*
 * Generates crucible, smelting and blast-furnace recipes for forge ore and ingot material tags and
 * installs them into a recipe manager. Both entry points copy the manager's recipes into a map
 * keyed by id, walk the sorted forge tags, add recipes through addClusterRecipes and addCrucible
 * (which leave an id already in the map untouched), then replace the manager's recipes with the
 * map's values. recipes takes each ore's product from a smelting recipe or from tag fallbacks,
 * while completeOreRecipes takes it from the ore block's loot table and only fills materials that
 * still lack a cluster recipe. Every item chosen from a tag goes through representative, which
 * ranks namespaces so the choice is repeatable.
 */
package dorvovo.compat;

import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.crafting.StrictNBTIngredient;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.TCArcane;

import dorvovo.RevivalFeatures;
import dorvovo.compat.gregtech.ArcaneGT;
import dorvovo.content.UniversalClusterItem;
import dorvovo.expansion.AlchemyTables;

public class UniversalAlchemy {

    /**
     * Research keys written into each generated crucible recipe: cluster recipes use CLUSTERS,
     * nugget transmutations use TRANSMUTATION.
     */
    public static final String CLUSTERS = "dorvovo:UNIVERSAL_CLUSTERS";
    public static final String TRANSMUTATION = "dorvovo:UNIVERSAL_TRANSMUTATION";

    public static String affinity(String material) {
        // Materials missing from the server's affinity table fall back to "fabrico".
        return AlchemyTables.AFFINITIES.server().getOrDefault(material, "fabrico");
    }

    /**
     * Sorts the tag's items by namespace rank and then by full id, so the choice does not depend
     * on tag order; with "gtceu:a" and "minecraft:b" in the tag, the minecraft item is picked. A
     * tag without items yields ItemStack.f_41583_.
     */
    public static ItemStack representative(String tag) {
        List<Item> values = ForgeRegistries.ITEMS.tags()
                .getTag(ItemTags.create(ResourceLocation.parse(tag))).stream()
                .sorted(Comparator.comparingInt((Item item) -> priority(ForgeRegistries.ITEMS.getKey(item).m_135827_()))
                        .thenComparing(item -> ForgeRegistries.ITEMS.getKey(item).toString()))
                .toList();
        return values.isEmpty() ? ItemStack.f_41583_ : new ItemStack(values.get(0));
    }

    private static int priority(String namespace) {
        // Lower sorts first: minecraft 0, thaumcraft 1, gtceu 2, every other namespace 3.
        return namespace.equals("minecraft") ? 0 : namespace.equals("thaumcraft") ? 1 : namespace.equals("gtceu") ? 2 : 3;
    }

    private static ItemStack cluster(String material) {
        // A gtceu cluster is preferred when that mod is loaded and gives a non-empty one;
        // otherwise the forge clusters tag decides, and its result may still be empty.
        if (ModList.get().isLoaded("gtceu")) {
            ItemStack nativeForm = ArcaneGT.cluster(material);
            if (!nativeForm.m_41619_()) {
                return nativeForm;
            }
        }
        return representative("forge:clusters/" + material);
    }

    private static ItemStack smeltProduct(RecipeManager manager, RegistryAccess registries, ItemStack ore) {
        // The first smelting recipe, in manager order, whose first ingredient accepts the ore
        // decides the result.
        for (SmeltingRecipe recipe : manager.m_44013_(RecipeType.f_44108_)) {
            if (recipe.m_7527_().get(0).test(ore)) {
                return recipe.m_8043_(registries).m_41777_();
            }
        }
        return ItemStack.f_41583_;
    }

    public static ItemStack product(RecipeManager manager, RegistryAccess registries, String material, ItemStack ore) {
        ItemStack result = smeltProduct(manager, registries, ore);
        if (!result.m_41619_()) {
            return result;
        }
        // Fallback order is ingots, gems, dusts, raw_materials; a material with no smelting recipe
        // and no ingot but a gem item gets the gem.
        for (String form : List.of("ingots", "gems", "dusts", "raw_materials")) {
            result = representative("forge:" + form + "/" + material);
            if (!result.m_41619_()) {
                return result;
            }
        }
        return ItemStack.f_41583_;
    }

    public static void completeOreRecipes(ServerLevel level) {
        if (!RevivalFeatures.Group.UNIVERSAL.enabled()) {
            return;
        }
        RecipeManager manager = level.m_7465_();
        // Insertion order keeps the manager's existing recipe order on write-back, and the id keys
        // let addCrucible detect ids that are already taken.
        LinkedHashMap<ResourceLocation, Recipe<?>> all = new LinkedHashMap<>();
        manager.m_44051_().forEach(recipe -> all.put(recipe.m_6423_(), recipe));
        // Compared after the loop to tell whether anything was added.
        int before = all.size();
        List<ResourceLocation> tags = ForgeRegistries.ITEMS.tags().getTagNames()
                .map(TagKey::f_203868_)
                .filter(tag -> tag.m_135827_().equals("forge") && tag.m_135815_().startsWith("ores/") && !tag.m_135815_().substring(5).contains("/"))
                .sorted()
                .toList();
        for (ResourceLocation tag : tags) {
            String material = tag.m_135815_().substring(5);
            // Materials that already have a cluster recipe, for example from recipes(), are
            // skipped, so this pass only fills gaps.
            if (all.containsKey(ResourceLocation.parse("dorvovo:universal/clusters/" + material))) {
                continue;
            }
            ItemStack ore = representative(tag.toString());
            // Only block items lead to a block whose loot table can be rolled.
            if (!(ore.m_41720_() instanceof BlockItem block)) {
                continue;
            }
            // Block loot context built from the block's default state, a fixed tool stack and the
            // origin position.
            LootParams params =
                    new LootParams.Builder(level)
                            .m_287286_(LootContextParams.f_81461_,
                                    block.m_40614_().m_49966_())
                            .m_287286_(LootContextParams.f_81463_,
                                    new ItemStack(Items.f_42395_))
                            .m_287286_(LootContextParams.f_81460_,
                                    Vec3.f_82478_)
                            .m_287235_(LootContextParamSets.f_81421_);
            LootTable table = level.m_7654_()
                    .m_278653_().m_278676_(block.m_40614_().m_60589_());
            // A fixed seed makes the roll, and so the chosen product, the same on every run for a
            // given table.
            ObjectArrayList<ItemStack> drops = table.m_287214_(params, 1L);
            // Drops that are empty, the ore item itself or tagged forge:ores are ignored; of the
            // rest, the one with the largest m_41613_ is picked, so from a two-item drop and a
            // one-item drop the two-item drop wins.
            ItemStack product = drops.stream()
                    .filter(stack -> !stack.m_41619_() && !stack.m_150930_(ore.m_41720_())
                            && !stack.m_204117_(ItemTags.create(ResourceLocation.parse("forge:ores"))))
                    .max(Comparator.comparingInt(ItemStack::m_41613_))
                    .map(stack -> stack.m_255036_(1))
                    .orElse(ItemStack.f_41583_);
            if (!product.m_41619_()) {
                addClusterRecipes(all, material, tag.toString(), product);
            }
        }
        // The manager is only rewritten when at least one recipe was added.
        if (all.size() != before) {
            manager.m_44024_(all.values());
        }
    }

    private static void addClusterRecipes(Map<ResourceLocation, Recipe<?>> all, String material,
                                          String oreTag, ItemStack product) {
        ItemStack cluster = cluster(material);
        // Only when no dedicated cluster item exists is a UniversalClusterItem built, and only
        // that case gets smelting and blast recipes.
        boolean generic = cluster.m_41619_();
        if (generic) {
            cluster = UniversalClusterItem.of(material, product);
        }
        // Ore-tag catalyst recipe costing 2 metallum and 2 ordo.
        addCrucible(all, "clusters/" + material, CLUSTERS, oreTag, cluster.m_255036_(2),
                Map.of("metallum", 2, "ordo", 2));
        ItemStack raw = representative("forge:raw_materials/" + material);
        // A second cluster recipe from raw materials is added only when that tag has an item.
        if (!raw.m_41619_()) {
            addCrucible(all, "clusters/raw/" + material, CLUSTERS,
                    "forge:raw_materials/" + material, cluster, Map.of("metallum", 2, "ordo", 2));
        }
        if (generic) {
            // A strict NBT match, so only stacks whose NBT equals this cluster's will smelt with
            // this recipe.
            StrictNBTIngredient ingredient = StrictNBTIngredient.of(cluster.m_255036_(1));
            ResourceLocation id = ResourceLocation.parse("dorvovo:universal/smelting/" + material);
            all.put(id, new SmeltingRecipe(id, "dorvovo:clusters", CookingBookCategory.MISC,
                    ingredient, product.m_255036_(Math.min(product.m_41741_(), product.m_41613_() * 2)), 0.5F, 200));
            addBlastRecipe(all, material, ingredient, product);
        }
    }

    private static void addBlastRecipe(Map<ResourceLocation, Recipe<?>> recipes, String material,
                                       Ingredient ingredient, ItemStack product) {
        ResourceLocation type = ResourceLocation.parse("witchinggadgets:blast_furnace");
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
        ResourceLocation id = ResourceLocation.parse("dorvovo:universal/blast/" + material);
        // The blast recipe exists only when a witchinggadgets:blast_furnace serializer is
        // registered, and is built by passing JSON to that serializer.
        if (serializer == null || recipes.containsKey(id)) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", type.toString());
        json.add("ingredient", ingredient.m_43942_());
        // Result count is at most 3 and never above the product's max stack size; the bonus entry
        // points at the material's nugget tag.
        json.add("result", stack(product.m_255036_(Math.min(3, product.m_41741_()))));
        JsonObject bonus = new JsonObject();
        bonus.addProperty("tag", "forge:nuggets/" + material);
        json.add("bonus", bonus);
        recipes.put(id, serializer.m_6729_(id, json));
    }

    /**
     * Unlike completeOreRecipes, always rewrites the manager when enabled, even if nothing was
     * added. The tag list is walked twice: first ores for clusters, then ingots for nugget
     * transmutation.
     */
    public static void recipes(RecipeManager manager, RegistryAccess registries) {
        if (!RevivalFeatures.Group.UNIVERSAL.enabled()) {
            return;
        }
        LinkedHashMap<ResourceLocation, Recipe<?>> all = new LinkedHashMap<>();
        manager.m_44051_().forEach(recipe -> all.put(recipe.m_6423_(), recipe));
        List<ResourceLocation> tags = ForgeRegistries.ITEMS.tags().getTagNames()
                .map(TagKey::f_203868_)
                .filter(tag -> tag.m_135827_().equals("forge"))
                .sorted()
                .toList();
        for (ResourceLocation tag : tags) {
            String path = tag.m_135815_();
            // Same single-segment rule as completeOreRecipes: forge:ores/tin passes,
            // forge:ores/tin/raw does not.
            if (!path.startsWith("ores/") || path.substring(5).contains("/")) {
                continue;
            }
            String material = path.substring(5);
            ItemStack ore = representative(tag.toString());
            if (ore.m_41619_()) {
                continue;
            }
            ItemStack product = product(manager, registries, material, ore);
            if (product.m_41619_()) {
                continue;
            }
            addClusterRecipes(all, material, tag.toString(), product);
        }
        for (ResourceLocation tag : tags) {
            String path = tag.m_135815_();
            if (!path.startsWith("ingots/") || path.substring(7).contains("/")) {
                continue;
            }
            String material = path.substring(7);
            // Ingot materials in this set never get a nugget transmutation.
            if (Set.of("brick", "graphite", "hop_graphite", "insulating_resin", "sky_insulating_resin",
                    "netherite_scrap", "obsidian", "borosilicate_glass", "graphene", "polyvinyl_butyral",
                    "wax", "clay", "epoxy", "nether_brick", "polybenzimidazole", "polycaprolactam",
                    "polyethylene", "polyphenylene_sulfide", "polytetrafluoroethylene",
                    "polyvinyl_chloride", "raw_rubber", "reinforced_epoxy_resin", "rubber", "silicone_rubber",
                    "styrene_butadiene_rubber").contains(material)) {
                continue;
            }
            ItemStack ingot = representative(tag.toString());
            if (ingot.m_41619_()) {
                continue;
            }
            String special = affinity(material);
            ItemStack nugget = representative("forge:nuggets/" + material);
            // Only materials with a nugget item get a transmutation, catalysed by the nugget tag.
            if (!nugget.m_41619_()) {
                addCrucible(all, "transmutation/nugget/" + material, TRANSMUTATION,
                        "forge:nuggets/" + material, nugget.m_255036_(3), transmutationCost(special));
            }
        }
        manager.m_44024_(all.values());
    }

    private static Map<String, Integer> transmutationCost(String affinity) {
        LinkedHashMap<String, Integer> costs = new LinkedHashMap<>();
        costs.put("metallum", 2);
        // merge keeps a single entry when the affinity is metallum itself: "metallum" gives
        // {metallum 3}, "fabrico" gives {metallum 2, fabrico 1}.
        costs.merge(affinity, 1, Integer::sum);
        return costs;
    }

    private static JsonObject stack(ItemStack stack) {
        JsonObject result = new JsonObject();
        // Encodes the item id and count, plus NBT as a string when present, as the JSON result
        // handed to the serializers here.
        result.addProperty("item", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        result.addProperty("count", stack.m_41613_());
        if (stack.m_41782_()) {
            result.addProperty("nbt", stack.m_41783_().toString());
        }
        return result;
    }

    private static void addCrucible(Map<ResourceLocation, Recipe<?>> all, String name, String research,
                                    String tag, ItemStack output, Map<String, Integer> amounts) {
        ResourceLocation id = ResourceLocation.parse("dorvovo:universal/" + name);
        // An id already in the map wins, so a material is never given a second recipe under the
        // same name.
        if (all.containsKey(id)) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", "thaumcraft:crucible");
        json.addProperty("research", research);
        JsonObject catalyst = new JsonObject();
        catalyst.addProperty("tag", tag);
        json.add("catalyst", catalyst);
        json.add("result", stack(output));
        JsonObject costs = new JsonObject();
        // Aspect map iteration order becomes the JSON key order.
        amounts.forEach(costs::addProperty);
        json.add("aspects", costs);
        // Parsed by the crucible serializer into a recipe object before entering the map.
        all.put(id, TCArcane.CRUCIBLE_RECIPE_SERIALIZER.get().m_6729_(id, json));
    }
}
