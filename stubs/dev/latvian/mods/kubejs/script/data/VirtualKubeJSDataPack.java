// Stand-in for KubeJS's VirtualKubeJSDataPack: a data pack held in memory, file id to text.
package dev.latvian.mods.kubejs.script.data;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

public final class VirtualKubeJSDataPack extends AbstractPackResources {
    private final TreeMap<ResourceLocation, String> files = new TreeMap<>();

    public VirtualKubeJSDataPack() {
        super("kubejs:virtual", true);
    }

    public void addData(ResourceLocation id, String content) {
        files.put(id, content);
    }

    public IoSupplier<InputStream> m_8017_(String... path) {
        return null;
    }

    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation id) {
        String content = type == PackType.SERVER_DATA ? files.get(id) : null;
        return content == null ? null : () -> new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
    }

    public void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {
        for (ResourceLocation id : files.keySet())
            if (id.m_135827_().equals(namespace) && id.m_135815_().startsWith(path + "/")) output.accept(id, m_214146_(type, id));
    }

    public Set<String> m_5698_(PackType type) {
        Set<String> namespaces = new TreeSet<>();
        if (type == PackType.SERVER_DATA) for (ResourceLocation id : files.keySet()) namespaces.add(id.m_135827_());
        return namespaces;
    }

    public void close() {
    }
}
