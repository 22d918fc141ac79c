// Stand-in for Forge's ITag: the values one tag holds, in bound order.
package net.minecraftforge.registries.tags;

import java.util.List;
import java.util.stream.Stream;

public final class ITag<V> {
    private final List<V> values;

    ITag(List<V> values) {
        this.values = values;
    }

    public Stream<V> stream() {
        return values.stream();
    }

    public boolean contains(V value) {
        return values.contains(value);
    }
}
