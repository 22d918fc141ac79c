// Stand-in for Minecraft's Registry: values by key, each with its holder.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** getHolderOrThrow */
    public Holder.Reference<T> m_246971_(ResourceKey<T> entry) {
        Holder.Reference<T> holder = holders.get(entry);
        if (holder == null) throw new IllegalStateException("Missing key in " + key + ": " + entry);
        return holder;
    }

    /** The game's side: a value registered under its key, once. */
    public Holder.Reference<T> register(ResourceKey<T> entry, T value) {
        if (holders.containsKey(entry)) throw new IllegalStateException("Duplicate key in " + key + ": " + entry);
        Holder.Reference<T> holder = new Holder.Reference<>(entry, value);
        holders.put(entry, holder);
        return holder;
    }
}
