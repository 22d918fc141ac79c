/*
 * Tests `CollaborationResearch.apply`, which filters and rewrites JSON rows for a kind given by
 * name, using a predicate of loaded mods. `LOADED` counts only kubejs and create as loaded, and
 * `items` registers `collab:present` and `collab:other` before each test. The tests cover turning
 * certificates into page recipe data, trimming the research catalog by config group, the three row
 * conditions, and how display items resolve.
 */
package dorvovo.research;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import dorvovo.RevivalFeatures;
import dorvovo.example.Host;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CollaborationResearchTest {
    /**
     * Only "kubejs" and "create" pass as loaded mods.
     */
    private static final Predicate<String> LOADED = Set.of("kubejs", "create")::contains;

    @BeforeEach
    void items() throws Exception {
        Host.load();
        Host.item("collab:present");
        Host.item("collab:other");
    }

    @Test
    void pageRecipesGetTheCertificateAndTheCatalogLosesWhatIsNotThere() {
        // The first row needs kubejs and is kept; the second needs a mod that is not loaded and is
        // dropped.
        JsonArray pages = rows("""
                [{"omniverse_requires": ["kubejs"], "data": {"ingredients": {}}, "omniverse_certificate":
                   {"aspects": {"ordo": 5, "ignis": 2}, "components": [{"ingredient": {"item": "collab:present"}}]}},
                 {"omniverse_requires": ["thaumicfutures"], "data": {}}]""");
        String before = pages.toString();
        // The certificate leaves the row: its item component becomes a stack element of count 1 in
        // `data.ingredients`, and its aspects become a list of aspect and amount pairs.
        assertEquals("""
                [{"omniverse_requires":["kubejs"],"data":{"ingredients":{"elements":[{"kind":"stack","stack":{"item":"collab:present","count":1}}]},\
                "aspects":[{"aspect":"ordo","amount":5},{"aspect":"ignis","amount":2}]}}]""",
                CollaborationResearch.apply("research_page_recipes", pages, LOADED).toString());
        // The input text is unchanged, so `apply` works on a copy.
        assertEquals(before, pages.toString(), "the caller's rows never change");

        JsonArray catalog = rows("""
                [{"research": [{"key": "CONVENIENTTUBES", "parents": ["ALCHEMICALBRASS", "BASICS", "ALCHEMICALBRASS"]},
                               {"key": "UNIVERSAL_ENCHANTING"}, {"key": "GATED", "omniverse_requires": ["thaumicfutures"]}]}]""");
        try {
            // With the universal group off, UNIVERSAL_ENCHANTING is dropped and GATED fails its
            // requirement. CONVENIENTTUBES loses both ALCHEMICALBRASS parents and keeps BASICS.
            RevivalFeatures.CONFIG.spec().acceptConfig(Map.of("groups.universal", false));
            assertEquals("[{\"research\":[{\"key\":\"CONVENIENTTUBES\",\"parents\":[\"BASICS\"]}]}]",
                    CollaborationResearch.apply("research_catalog", catalog, LOADED).toString());
        } finally {
            RevivalFeatures.CONFIG.spec().acceptConfig(Map.of());
        }
        // With default config two entries remain, CONVENIENTTUBES and UNIVERSAL_ENCHANTING, since
        // GATED still fails its requirement.
        assertEquals(2, CollaborationResearch.apply("research_catalog", catalog, LOADED)
                .get(0).getAsJsonObject().getAsJsonArray("research").size(), "an enabled group keeps its research");
    }

    @Test
    void requiresAllRequiresAnyOneAndItemsAllRegistered() {
        // `omniverse_requires` needs all its mods, and an empty list passes (3).
        // `omniverse_requires_any` needs one of them, and an empty list fails (6).
        // `omniverse_items` needs every item registered. Row 9 fails only on its item, so all
        // conditions must hold.
        JsonArray kept = CollaborationResearch.apply("research_pages", rows("""
                [{"n": 1, "omniverse_requires": ["kubejs", "create"]}, {"n": 2, "omniverse_requires": ["kubejs", "absent"]},
                 {"n": 3, "omniverse_requires": []}, {"n": 4, "omniverse_requires_any": ["absent", "create"]},
                 {"n": 5, "omniverse_requires_any": ["absent"]}, {"n": 6, "omniverse_requires_any": []},
                 {"n": 7, "omniverse_items": ["collab:present", "collab:other"]}, {"n": 8, "omniverse_items": ["collab:present", "collab:absent"]},
                 {"n": 9, "omniverse_requires": ["kubejs"], "omniverse_requires_any": ["create"], "omniverse_items": ["collab:absent"]}]"""), LOADED);
        // Spaces are removed from the list's text form so it compares as a compact JSON-like
        // string.
        assertEquals("[1,3,4,7]", kept.asList().stream().map(r -> r.getAsJsonObject().get("n").toString()).toList().toString().replace(" ", ""));
    }

    @Test
    void certificateDisplayFormsAndDisplayItemsResolvedForAlternativeMods() {
        // Tag ingredients take the first registered entry of a `display_item` list. Here that is
        // `collab:other`, though `collab:present` is also registered.
        JsonArray rows = rows("""
                [{"omniverse_requires_any": ["create"], "data": {"ingredients": {}}, "omniverse_certificate": {"components": [
                   {"ingredient": {"tag": "forge:ingots/tin"}, "display_item": ["collab:absent", "collab:other", "collab:present"]},
                   {"ingredient": {"tag": "forge:gems"}, "display_item": ["collab:absent"]},
                   {"ingredient": {"item": "collab:other", "count": 4}}],
                  "optional_components": [{"ingredient": {"item": "collab:absent"}}, {"ingredient": {"tag": "forge:dusts"}, "display_item": "collab:present"}]},
                  "extra": [{"display_item": ["collab:present"]}, {"display_item": "collab:absent"}]}]""");
        // A tag becomes an "ore" element with the tag name prefixed by "#", and with no element if
        // no display item is registered. An item ingredient of count 4 is shown with count 1, and
        // an optional item that is not registered is dropped. An `extra` list of display items
        // becomes its registered entry as a string, while an unregistered plain string stays as it
        // is.
        assertEquals("""
                [{"omniverse_requires_any":["create"],"data":{"ingredients":{"elements":[\
                {"kind":"ore","names":["#forge:ingots/tin"],"elements":[{"kind":"stack","stack":{"item":"collab:other","count":1}}]},\
                {"kind":"ore","names":["#forge:gems"],"elements":[]},\
                {"kind":"stack","stack":{"item":"collab:other","count":1}},\
                {"kind":"ore","names":["#forge:dusts"],"elements":[{"kind":"stack","stack":{"item":"collab:present","count":1}}]}]},\
                "aspects":[]},"extra":[{"display_item":"collab:present"},{"display_item":"collab:absent"}]}]""",
                CollaborationResearch.apply("research_page_recipes", rows, LOADED).toString());
    }

    private static JsonArray rows(String json) {
        // Parses the text and fails unless its top level is a JSON array.
        return JsonParser.parseString(json).getAsJsonArray();
    }
}
