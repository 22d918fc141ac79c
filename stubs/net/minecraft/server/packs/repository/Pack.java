// Stand-in for Minecraft's Pack: a pack the repository knows, with its metadata read from pack.mcmeta.
package net.minecraft.server.packs.repository;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonParser;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

public final class Pack {
    private final String id;
    private final Component title;
    private final ResourcesSupplier resources;
    private final PackType type;
    private final Position position;
    private final int format;

    private Pack(String id, Component title, ResourcesSupplier resources, PackType type, Position position, int format) {
        this.id = id;
        this.title = title;
        this.resources = resources;
        this.type = type;
        this.position = position;
        this.format = format;
    }

    /** readMetaAndCreate: null when the pack's pack.mcmeta can't be read. */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources,
                                 PackType type, Position position, PackSource source) {
        try (PackResources pack = resources.m_247679_(id)) {
            IoSupplier<InputStream> meta = pack.m_8017_("pack.mcmeta");
            if (meta == null) return null;
            try (InputStream in = meta.get()) {
                int format = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("pack").get("pack_format").getAsInt();
                // Only the format number is kept: the required flag, the source and the
                // description are dropped, all of which Minecraft's Pack keeps.
                return new Pack(id, title, resources, type, position, format);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** getId */
    public String m_10446_() {
        return id;
    }

    /** getTitle */
    public Component m_10429_() {
        return title;
    }

    /** open */
    public PackResources m_247676_() {
        return resources.m_247679_(id);
    }

    public PackType type() {
        return type;
    }

    /** getDefaultPosition */
    public Position m_10451_() {
        return position;
    }

    public int format() {
        return format;
    }

    public enum Position {
        TOP, BOTTOM
    }

    @FunctionalInterface
    public interface ResourcesSupplier {
        /** open */
        PackResources m_247679_(String id);
    }
}
