// Stand-in for the base mod's PackDataTable: a table of rows by id, read from the built-in rows in the
// jar and then from the server's data packs under data/<namespace>/<path>/.
package thaumcraft.api.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.server.packs.PackResources;

public final class PackDataTable<T> {
    private static final List<PackDataTable<?>> TABLES = new ArrayList<>();

    private final String path;
    private final boolean synced;
    private final Function<JsonObject, T> parser;
    private final Map<String, T> builtins = new LinkedHashMap<>();
    private Map<String, T> server = Map.of();

    private PackDataTable(String path, boolean synced, Function<JsonObject, T> parser) {
        this.path = path;
        this.synced = synced;
        this.parser = parser;
    }

    /** A table read from data/<namespace>/<path>/; synced tables are sent to clients. */
    public static <T> PackDataTable<T> register(String path, boolean synced, Function<JsonObject, T> parser) {
        PackDataTable<T> table = new PackDataTable<>(path, synced, parser);
        TABLES.add(table);
        return table;
    }

    /** Reads the built-in rows from the jar's data/<namespace>/<path>/<name>.json. */
    public PackDataTable<T> builtins(String namespace, String name) {
        try (InputStream in = PackDataTable.class.getResourceAsStream("/data/" + namespace + "/" + path + "/" + name + ".json")) {
            if (in != null) read(in, builtins);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server = Map.copyOf(builtins);
        return this;
    }

    public String path() {
        return path;
    }

    public boolean synced() {
        return synced;
    }

    /** The current rows by id. */
    public Map<String, T> server() {
        return server;
    }

    /** The base mod's reload listener: every table anew from the built-ins and the packs, later packs winning. */
    public static void reload(List<PackResources> packs) {
        for (PackDataTable<?> table : TABLES) table.load(packs);
    }

    private void load(List<PackResources> packs) {
        Map<String, T> rows = new LinkedHashMap<>(builtins);
        FileToIdConverter.json(path).listMatchingResources(packs, (id, file) -> {
            try (InputStream in = file.get()) {
                read(in, rows);
            } catch (IOException | RuntimeException e) {
                // A file that can't be read is skipped; the others load.
            }
        });
        server = Map.copyOf(rows);
    }

    /** A file holds one row or an array of rows; a row that throws is skipped and the rest kept. */
    private void read(InputStream in, Map<String, T> into) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(reader);
            for (JsonElement row : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
                try {
                    JsonObject object = row.getAsJsonObject();
                    T value = parser.apply(object);
                    into.put(PackFields.id(object, "id"), value);
                } catch (RuntimeException e) {
                    // Refused row: skipped.
                }
            }
        }
    }
}
