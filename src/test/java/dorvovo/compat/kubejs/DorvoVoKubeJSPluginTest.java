/*
 * Tests the KubeJS plugin's recipe schemas and the script events of the `OmniverseEvents` group.
 * The first test checks the schemas the host load leaves under "dorvovo". It then runs the plugin
 * on a fresh namespace map to show that it replaces a schema already registered under a processing
 * type's name. The second test adds listeners to the group's events and reloads server data, then
 * checks that their rows reach `AlchemyTables`. It also checks that alignment entries appear as
 * JSON files in the KubeJS virtual data pack. Handlers are shared static state, so they are
 * cleared before the next test runs.
 */
package dorvovo.compat.kubejs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.EventJS;
import dev.latvian.mods.kubejs.recipe.schema.RecipeNamespace;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchema;
import dev.latvian.mods.kubejs.recipe.schema.RegisterRecipeSchemasEvent;
import dev.latvian.mods.kubejs.script.data.VirtualKubeJSDataPack;
import dorvovo.example.Host;
import dorvovo.expansion.AlchemyTables;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;
import org.junit.jupiter.api.Test;

class DorvoVoKubeJSPluginTest {
    @Test
    void certificateAlwaysAndProcessingSchemasOnlyWhereTheyStand() throws Exception {
        Host.load();
        RecipeNamespace started = Host.RECIPE_SCHEMAS.get("dorvovo");
        // The certificate schema must carry an optional key named `optional_components`.
        assertTrue(started.get("certificate").keys.stream().anyMatch(k -> k.name.equals("optional_components") && k.optional));
        // After the host load, no processing schema stands under "dorvovo".
        assertFalse(started.containsKey("crucible_processing"));

        // A schema that already stands under a processing type's name is replaced.
        RecipeSchema standing = new RecipeSchema();
        Map<String, RecipeNamespace> namespaces = new HashMap<>();
        namespaces.put("dorvovo", new RecipeNamespace("dorvovo").register("crucible_processing", standing));
        // The plugin runs against a map the test owns, so the pre-registered schema can be
        // compared by identity afterwards.
        new DorvoVoKubeJSPlugin().registerRecipeSchemas(new RegisterRecipeSchemasEvent(namespaces));
        RecipeNamespace dorvovo = namespaces.get("dorvovo");
        // `assertNotSame` checks identity: an equal but distinct schema still counts as a
        // replacement.
        assertNotSame(standing, dorvovo.get("crucible_processing"));
        // No schema is added under these two names in this setup.
        assertFalse(dorvovo.containsKey("infusion_processing"));
        assertFalse(dorvovo.containsKey("essentia_spouting"));
    }

    @Test
    void scriptRowsReachTheTablesAndAlignmentIsWrittenOnlyWhenListenedTo() throws Exception {
        Host.load();
        // The `finally` block runs even when an assertion in `scripts` fails, so later tests never
        // see these listeners.
        try {
            scripts();
        } finally {
            // The scripts unloaded and the data loaded anew, for the tests after this one.
            EventGroup.getGroups().get("OmniverseEvents").getHandlers().values().forEach(EventHandler::clear);
            Host.loadServerData();
        }
    }

    private static void scripts() throws Exception {
        // A script listener casts the event to its own type and adds a row, here the fuel
        // `thaumcraft:ignis` with 9000.
        on("essentiaFuels", e -> ((AddonEvents.Fuels) e).add("thaumcraft:ignis", 9000));
        on("materialAffinities", e -> ((AddonEvents.Affinities) e).add("tin", "metallum"));
        // The listeners are registered before this reload, because rows only reach the tables when
        // server data is loaded after them.
        Host.loadServerData();
        assertEquals(9000, AlchemyTables.FUELS.server().get("thaumcraft:ignis"));
        assertEquals("metallum", AlchemyTables.AFFINITIES.server().get("tin"));
        // The built-in row for gold keeps its value, so script rows are added to the built-in ones
        // rather than replacing them.
        assertEquals("lucrum", AlchemyTables.AFFINITIES.server().get("gold"), "built-in rows stay");
        // Before any alignment listener exists, the virtual pack reports no "foo" entry.
        assertFalse(Host.kubejsServerData().m_5698_(PackType.SERVER_DATA).contains("foo"));

        JsonObject alignment = new JsonObject();
        alignment.addProperty("aspect", "ordo");
        // This listener adds one entry and removes another. The files are checked right after
        // `Host.kubejsServerData()` without a server-data reload.
        on("alignment", e -> {
            ((AddonEvents.Alignment) e).add(ResourceLocation.parse("foo:bar"), alignment);
            ((AddonEvents.Alignment) e).remove(ResourceLocation.parse("foo:baz"));
        });
        VirtualKubeJSDataPack data = Host.kubejsServerData();
        // An added id `foo:bar` is written as `foo:alignment/bar.json`, holding the given object
        // verbatim.
        assertEquals("{\"aspect\":\"ordo\"}", read(data.m_214146_(PackType.SERVER_DATA, ResourceLocation.parse("foo:alignment/bar.json"))));
        // A removed id gets a file whose only content is `{"remove":true}`.
        assertEquals("{\"remove\":true}", read(data.m_214146_(PackType.SERVER_DATA, ResourceLocation.parse("foo:alignment/baz.json"))));
        // Nothing is written at the bare id itself, so the lookup gives null.
        assertNull(data.m_214146_(PackType.SERVER_DATA, ResourceLocation.parse("foo:bar")));
    }

    /** A server script's listener on one of the group's events. */
    private static void on(String event, Consumer<EventJS> script) {
        // Looks up the group's handler by event name and adds the script as one more listener on
        // it.
        EventGroup.getGroups().get("OmniverseEvents").getHandlers().get(event).listen(script);
    }

    private static String read(IoSupplier<InputStream> file) throws Exception {
        try (InputStream in = file.get()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
