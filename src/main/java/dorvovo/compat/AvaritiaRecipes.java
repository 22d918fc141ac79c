package dorvovo.compat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Rows shown for whichever of several alternative mods is present. */
public final class AvaritiaRecipes {
    private AvaritiaRecipes() {}

    /**
     * Every "display_item" in the row, nested ones too, that lists candidate item ids becomes the
     * first id the item registry holds, or is removed when it holds none. A single id stays.
     */
    public static void resolveDisplayItems(JsonObject row) {
        resolve(row);
    }

    private static void resolve(JsonElement element) {
        if (element.isJsonArray()) element.getAsJsonArray().forEach(AvaritiaRecipes::resolve);
        if (!element.isJsonObject()) return;
        JsonObject object = element.getAsJsonObject();
        if (object.get("display_item") instanceof JsonArray candidates) {
            JsonElement held = null;
            for (JsonElement id : candidates) {
                ResourceLocation key = id.isJsonPrimitive() ? ResourceLocation.m_135820_(id.getAsString()) : null;
                if (key != null && ForgeRegistries.ITEMS.containsKey(key)) {
                    held = id;
                    break;
                }
            }
            // Replacing in place keeps the key's position; with no candidate held, the key goes.
            if (held != null) object.add("display_item", held);
            else object.remove("display_item");
        }
        object.entrySet().forEach(entry -> resolve(entry.getValue()));
    }
}
