// Stand-in for Minecraft's PathPackResources: a pack read from a folder (pack.mcmeta, data/, assets/).
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

public class PathPackResources extends AbstractPackResources {
    private final Path root;

    public PathPackResources(String name, Path root, boolean isBuiltin) {
        super(name, isBuiltin);
        this.root = root;
    }

    private static String folder(PackType type) {
        return type == PackType.SERVER_DATA ? "data" : "assets";
    }

    private static IoSupplier<InputStream> open(Path file) {
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    public IoSupplier<InputStream> m_8017_(String... path) {
        return open(root.resolve(String.join("/", path)));
    }

    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation id) {
        return open(root.resolve(folder(type)).resolve(id.m_135827_()).resolve(id.m_135815_()));
    }

    public void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {
        Path base = root.resolve(folder(type)).resolve(namespace);
        Path start = base.resolve(path);
        if (!Files.isDirectory(start)) return;
        try (Stream<Path> files = Files.walk(start)) {
            // A file name that is no valid location throws here and ends the listing, while
            // Minecraft logs such a path and skips the file.
            files.filter(Files::isRegularFile).sorted().forEach(file -> output.accept(
                    new ResourceLocation(namespace, base.relativize(file).toString().replace('\\', '/')), open(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Set<String> m_5698_(PackType type) {
        Set<String> namespaces = new TreeSet<>();
        try (Stream<Path> dirs = Files.list(root.resolve(folder(type)))) {
            // Any folder name counts as a namespace here, while Minecraft skips and logs names
            // that are no valid namespace.
            dirs.filter(Files::isDirectory).forEach(d -> namespaces.add(d.getFileName().toString()));
        } catch (IOException e) {
            // No such folder: no namespaces.
        }
        return namespaces;
    }

    public void close() {
    }
}
