// Stand-in for Forge's StrictNBTIngredient: accepts a stack of one item with exactly the given NBT.
package net.minecraftforge.common.crafting;

import java.util.Objects;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public class StrictNBTIngredient extends Ingredient {
    private final ItemStack stack;

    private StrictNBTIngredient(ItemStack stack) {
        super(stack);
        this.stack = stack;
    }

    public static StrictNBTIngredient of(ItemStack stack) {
        return new StrictNBTIngredient(stack);
    }

    /** The same item, and a tag equal to the stack's (none where it has none). */
    @Override
    public boolean test(ItemStack input) {
        return !input.m_41619_() && input.m_150930_(stack.m_41720_())
                && Objects.equals(input.m_41782_() ? input.m_41783_() : null, stack.m_41782_() ? stack.m_41783_() : null);
    }

    /** {"type": "forge:nbt", "item", "count", "nbt"} */
    @Override
    public JsonElement m_43942_() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "forge:nbt");
        json.addProperty("item", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        json.addProperty("count", stack.m_41613_());
        if (stack.m_41782_()) json.addProperty("nbt", stack.m_41783_().toString());
        return json;
    }
}
