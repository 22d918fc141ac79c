// Stand-in for Forge's ForgeRegistry: a registry that holds what is registered, both ways.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final ResourceKey<Registry<V>> registryKey;

    public ForgeRegistry(String name) {
        this.registryKey = ResourceKey.m_135788_(new ResourceLocation(name));
    }

    public void register(ResourceLocation key, V value) {
        if (values.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
        values.put(key, value);
        keys.put(value, key);
    }

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    /**
     * An unknown key gives null here, and an unknown value a null key, while Forge's defaulted
     * registries give their default, such as air for items.
     */
    public V getValue(ResourceLocation key) {
        return values.get(key);
    }

    public boolean containsKey(ResourceLocation key) {
        return values.containsKey(key);
    }

    public Set<ResourceLocation> getKeys() {
        return values.keySet();
    }

    public Iterator<V> iterator() {
        return values.values().iterator();
    }

    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        return values.entrySet().stream()
                .map(e -> Map.entry(ResourceKey.m_135785_(registryKey, e.getKey()), e.getValue()))
                .collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }

    private final ITagManager<V> tags = new ITagManager<>();

    public ITagManager<V> tags() {
        return tags;
    }
}
