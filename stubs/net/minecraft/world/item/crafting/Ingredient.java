// Stand-in for Minecraft's Ingredient: the stacks a recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;

    protected Ingredient(ItemStack... items) {
        this.items = items;
    }

    /** of(stacks) */
    public static Ingredient m_43927_(ItemStack... items) {
        return new Ingredient(items);
    }

    /** getItems */
    public ItemStack[] m_43908_() {
        return items;
    }

    /** Accepts a stack of one of its items. */
    public boolean test(ItemStack stack) {
        for (ItemStack item : items) if (!stack.m_41619_() && stack.m_150930_(item.m_41720_())) return true;
        return false;
    }

    /** toJson: {"item"} for one item, an array of them for more. */
    public JsonElement m_43942_() {
        JsonArray array = new JsonArray();
        for (ItemStack item : items) {
            JsonObject json = new JsonObject();
            json.addProperty("item", ForgeRegistries.ITEMS.getKey(item.m_41720_()).toString());
            array.add(json);
        }
        return array.size() == 1 ? array.get(0) : array;
    }

    /** of(tag): accepts a stack of an item the tag holds when tested. */
    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient() {
            public ItemStack[] m_43908_() {
                return ForgeRegistries.ITEMS.tags().getTag(tag).stream().map(ItemStack::new).toArray(ItemStack[]::new);
            }

            public boolean test(ItemStack stack) {
                return !stack.m_41619_() && stack.m_204117_(tag);
            }

            public JsonElement m_43942_() {
                JsonObject json = new JsonObject();
                json.addProperty("tag", tag.f_203868_().toString());
                return json;
            }
        };
    }
}
