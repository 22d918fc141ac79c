// Stand-in for Forge's ITagManager: a registry's tags by key, as the last data load bound them.
package net.minecraftforge.registries.tags;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public final class ITagManager<V> {
    private Map<TagKey<V>, ITag<V>> tags = Map.of();

    /** The tag of the key; an unbound key's tag is empty. */
    public ITag<V> getTag(TagKey<V> key) {
        return tags.getOrDefault(key, new ITag<>(List.of()));
    }

    public Stream<TagKey<V>> getTagNames() {
        return tags.keySet().stream();
    }

    /** The host's side: a data load binds these tags in place of the previous ones. */
    public void bind(Map<TagKey<V>, List<V>> values) {
        Map<TagKey<V>, ITag<V>> next = new LinkedHashMap<>();
        values.forEach((key, list) -> next.put(key, new ITag<>(List.copyOf(list))));
        tags = next;
    }
}
