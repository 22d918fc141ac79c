// Stand-in for the base mod's crucible recipe: a research, a catalyst, a result and the aspects it
// costs, as its serializer reads them from JSON.
package thaumcraft.api.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.registries.ForgeRegistries;

public record CrucibleRecipe(ResourceLocation id, String research, Ingredient catalyst, ItemStack result,
                             Map<String, Integer> aspects) implements Recipe<Object> {
    public ResourceLocation m_6423_() {
        return id;
    }

    /** The serializer's fromJson: catalyst {"tag"} or {"item"}; result {"item", "count", "nbt"}; aspects {name: amount}. */
    public static CrucibleRecipe read(ResourceLocation id, JsonObject json) {
        JsonObject catalyst = json.getAsJsonObject("catalyst");
        Ingredient ingredient = catalyst.has("tag")
                ? Ingredient.m_204132_(ItemTags.create(ResourceLocation.parse(catalyst.get("tag").getAsString())))
                : Ingredient.m_43927_(new ItemStack(item(catalyst)));
        JsonObject resultJson = json.getAsJsonObject("result");
        ItemStack result = new ItemStack(item(resultJson), resultJson.has("count") ? resultJson.get("count").getAsInt() : 1);
        if (resultJson.has("nbt")) result.m_41751_(TagParser.m_129359_(resultJson.get("nbt").getAsString()));
        Map<String, Integer> aspects = new LinkedHashMap<>();
        json.getAsJsonObject("aspects").entrySet().forEach(e -> aspects.put(e.getKey(), e.getValue().getAsInt()));
        return new CrucibleRecipe(id, json.get("research").getAsString(), ingredient, result, aspects);
    }

    private static Item item(JsonObject json) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(json.get("item").getAsString()));
        if (item == null) throw new IllegalArgumentException("Unknown item " + json.get("item"));
        return item;
    }
}
