package dorvovo.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Certificate recipes: infusion recipes whose optional components count only where their item exists. */
public final class CertificateRecipeSerializer {
    private CertificateRecipeSerializer() {}

    /**
     * The certificate's full infusion form: its "aspects" ({} when absent) and its "components",
     * followed by those "optional_components" that count. The argument is left unchanged.
     */
    public static JsonObject expand(JsonObject certificate) {
        JsonObject full = certificate.deepCopy();
        if (!full.has("aspects")) full.add("aspects", new JsonObject());
        JsonArray components = full.has("components") ? full.getAsJsonArray("components") : new JsonArray();
        JsonElement optional = full.remove("optional_components");
        if (optional != null) for (JsonElement component : optional.getAsJsonArray()) if (counts(component.getAsJsonObject())) components.add(component);
        full.add("components", components);
        return full;
    }

    private static boolean counts(JsonObject component) {
        JsonObject ingredient = component.getAsJsonObject("ingredient");
        // A tag ingredient always counts; an item one only while the item registry holds the item.
        if (!ingredient.has("item")) return true;
        ResourceLocation id = ResourceLocation.m_135820_(ingredient.get("item").getAsString());
        return id != null && ForgeRegistries.ITEMS.containsKey(id);
    }
}
