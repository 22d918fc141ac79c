// Stand-in for the base mod's PackFields: checked reads of a data-table row's fields.
package thaumcraft.api.data;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public final class PackFields {
    private PackFields() {
    }

    /** A resource-location string, returned as written; throws when missing or not a location. */
    public static String id(JsonObject row, String field) {
        String value = row.has(field) && row.get(field).isJsonPrimitive() ? row.get(field).getAsString() : null;
        if (ResourceLocation.m_135820_(value) == null) throw new IllegalArgumentException("'" + field + "' is no resource location: " + value);
        return value;
    }

    /** A whole number within [min, max]; throws outside them. */
    public static int integer(JsonObject row, String field, int min, int max) {
        if (!row.has(field) || !row.get(field).isJsonPrimitive()) throw new IllegalArgumentException("'" + field + "' is missing");
        long value = row.get(field).getAsLong();
        if (value < min || value > max) throw new IllegalArgumentException("'" + field + "' " + value + " is outside " + min + ".." + max);
        return (int) value;
    }

    /** A read-only map that reads through to what the supplier gives at each call. */
    public static <T> Map<String, T> view(Supplier<Map<String, T>> source) {
        return new AbstractMap<>() {
            @Override
            public Set<Entry<String, T>> entrySet() {
                return Map.copyOf(source.get()).entrySet();
            }

            @Override
            public T get(Object key) {
                return source.get().get(key);
            }
        };
    }
}
