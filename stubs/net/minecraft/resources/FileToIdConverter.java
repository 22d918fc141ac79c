// Stand-in for Minecraft's FileToIdConverter: the files of one folder of the data packs, by the ids they define.
package net.minecraft.resources;

import java.io.InputStream;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

public class FileToIdConverter {
    private final String prefix;
    private final String extension;

    public FileToIdConverter(String prefix, String extension) {
        this.prefix = prefix;
        this.extension = extension;
    }

    /** The .json files under data/<ns>/<prefix>/. */
    public static FileToIdConverter json(String prefix) {
        return new FileToIdConverter(prefix, ".json");
    }

    /** <ns>:<prefix>/<path><extension> to <ns>:<path>. */
    public ResourceLocation fileToId(ResourceLocation file) {
        String path = file.m_135815_();
        return new ResourceLocation(file.m_135827_(), path.substring(prefix.length() + 1, path.length() - extension.length()));
    }

    /** The host's side: each matching file of the packs, pack by pack in order, with the id it defines. */
    public void listMatchingResources(List<PackResources> packs, BiConsumer<ResourceLocation, IoSupplier<InputStream>> output) {
        for (PackResources pack : packs)
            for (String namespace : pack.m_5698_(PackType.SERVER_DATA))
                pack.m_8031_(PackType.SERVER_DATA, namespace, prefix, (file, input) -> {
                    if (file.m_135815_().endsWith(extension)) output.accept(fileToId(file), input);
                });
    }
}
