// Stand-in for the base mod's PackRowsEvent: a script event collecting data-table rows by id, which
// publish writes into KubeJS's server data where the table of that path reads them.
package tc4revival.compat.kubejs;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.EventJS;
import dev.latvian.mods.kubejs.script.ScriptType;
import dev.latvian.mods.kubejs.script.data.DataPackEventJS;
import net.minecraft.resources.ResourceLocation;

public class PackRowsEvent extends EventJS {
    private final Map<String, JsonObject> rows = new LinkedHashMap<>();

    /** A new row of the id; a later row of the same id replaces the earlier. */
    protected JsonObject row(String id) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        rows.put(id, row);
        return row;
    }

    /** Posts this event to the scripts, then writes the rows as kubejs:<path>/generated.json. */
    public void publish(EventHandler handler, DataPackEventJS pack, String path) {
        handler.post(ScriptType.SERVER, this);
        JsonArray array = new JsonArray();
        rows.values().forEach(array::add);
        pack.addJson(new ResourceLocation("kubejs", path + "/generated.json"), array);
    }

    /** A row as scripts fill it. */
    public static class Row {
        private final JsonObject json;

        public Row(JsonObject json) {
            this.json = json;
        }

        public Row set(String key, String value) {
            json.addProperty(key, value);
            return this;
        }

        public Row set(String key, Number value) {
            json.addProperty(key, value);
            return this;
        }
    }
}
