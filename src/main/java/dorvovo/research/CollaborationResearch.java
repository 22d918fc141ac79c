/*
 * Filters JSON research data rows against the loaded mods and registered items, and rewrites the
 * rows that pass. apply runs filter first, so UniversalEnchantments.research only sees accepted
 * rows. For the "research_page_recipes" folder, a certificate is expanded into aspect and
 * ingredient display entries. For "research_catalog", the nested research entries are filtered one
 * by one.
 */
package dorvovo.research;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import dorvovo.compat.AvaritiaRecipes;
import dorvovo.recipe.CertificateRecipeSerializer;

public final class CollaborationResearch {
    public static final String CATEGORY = "DORVOVO";

    private CollaborationResearch() {}

    public static JsonArray apply(String folder, JsonArray rows, Predicate<String> modLoaded) {
        JsonArray accepted = filter(folder, rows, modLoaded);
        UniversalEnchantments.research(folder, accepted);
        return accepted;
    }

    public static JsonArray filter(String folder, JsonArray rows, Predicate<String> modLoaded) {
        JsonArray output = new JsonArray();
        for (JsonElement element : rows) {
            // Deep copy, so removing the certificate and replacing arrays never alters the
            // caller's rows.
            JsonObject row = element.getAsJsonObject().deepCopy();
            if (!enabled(row, modLoaded)) continue;
            // Display items are resolved only for rows carrying omniverse_requires_any that
            // already passed enabled.
            if (row.has("omniverse_requires_any")) AvaritiaRecipes.resolveDisplayItems(row);
            // The row must hold a data object with an ingredients object, and the expanded
            // certificate must hold an aspects object and a components array.
            if (folder.equals("research_page_recipes") && row.has("omniverse_certificate")) {
                JsonObject certificate = CertificateRecipeSerializer.expand(row.getAsJsonObject("omniverse_certificate"));
                JsonObject data = row.getAsJsonObject("data");
                JsonArray aspects = new JsonArray();
                // Each aspect map entry becomes one object, e.g. "ignis": 5 becomes
                // {"aspect":"ignis","amount":5}, in the map's entry order.
                certificate.getAsJsonObject("aspects").entrySet().forEach(entry -> {
                    JsonObject aspect = new JsonObject();
                    aspect.addProperty("aspect", entry.getKey());
                    aspect.add("amount", entry.getValue());
                    aspects.add(aspect);
                });
                data.add("aspects", aspects);
                JsonArray elements = new JsonArray();
                certificate.getAsJsonArray("components").forEach(component -> elements.add(certificateDisplay(component.getAsJsonObject())));
                data.getAsJsonObject("ingredients").add("elements", elements);
                // Dropped so the output carries only the expanded form.
                row.remove("omniverse_certificate");
            }
            if (folder.equals("research_catalog")) {
                JsonArray filtered = new JsonArray();
                for (JsonElement researchElement : row.getAsJsonArray("research")) {
                    JsonObject research = researchElement.getAsJsonObject();
                    if (!enabled(research, modLoaded)) continue;
                    // Without thaumicfutures, CONVENIENTTUBES must not depend on ALCHEMICALBRASS
                    if (research.get("key").getAsString().equals("CONVENIENTTUBES") && !modLoaded.test("thaumicfutures")) {
                        JsonArray parents = new JsonArray();
                        // Rebuilds parents without every ALCHEMICALBRASS entry, keeping the other
                        // parents in their order.
                        for (JsonElement parent : research.getAsJsonArray("parents")) if (!parent.getAsString().equals("ALCHEMICALBRASS")) parents.add(parent);
                        research.add("parents", parents);
                    }
                    filtered.add(research);
                }
                row.add("research", filtered);
            }
            output.add(row);
        }
        return output;
    }

    /**
     * A tag ingredient becomes an ore entry named "#" plus the tag, e.g. "forge:ingots/iron" gives
     * "#forge:ingots/iron". Its elements hold one stack of display_item when present, else none.
     * Any other ingredient becomes a single stack.
     */
    static JsonObject certificateDisplay(JsonObject component) {
        JsonObject ingredient = component.getAsJsonObject("ingredient");
        if (!ingredient.has("tag")) return bookStack(ingredient);
        JsonObject ore = new JsonObject();
        ore.addProperty("kind", "ore");
        JsonArray names = new JsonArray();
        names.add("#" + ingredient.get("tag").getAsString());
        ore.add("names", names);
        JsonArray elements = new JsonArray();
        if (component.has("display_item")) {
            JsonObject wrapper = new JsonObject();
            wrapper.add("item", component.get("display_item"));
            elements.add(bookStack(wrapper));
        }
        ore.add("elements", elements);
        return ore;
    }

    private static JsonObject bookStack(JsonObject ingredient) {
        // Copied so setting count to 1 leaves the source ingredient unchanged.
        JsonObject stack = ingredient.deepCopy();
        stack.addProperty("count", 1);
        JsonObject element = new JsonObject();
        element.addProperty("kind", "stack");
        element.add("stack", stack);
        return element;
    }

    /**
     * Absent keys pass. An empty omniverse_requires_any array fails, since found stays false.
     * Every omniverse_items id must be in the item registry, and every omniverse_requires mod must
     * be loaded.
     */
    private static boolean enabled(JsonObject object, Predicate<String> modLoaded) {
        if (object.has("omniverse_requires_any")) {
            boolean found = false;
            for (JsonElement id : object.getAsJsonArray("omniverse_requires_any")) found |= modLoaded.test(id.getAsString());
            if (!found) return false;
        }
        if (object.has("omniverse_items")) for (JsonElement id : object.getAsJsonArray("omniverse_items")) if (!ForgeRegistries.ITEMS.containsKey(ResourceLocation.parse(id.getAsString()))) return false;
        if (!object.has("omniverse_requires")) return true;
        for (JsonElement id : object.getAsJsonArray("omniverse_requires")) if (!modLoaded.test(id.getAsString())) return false;
        return true;
    }
}
