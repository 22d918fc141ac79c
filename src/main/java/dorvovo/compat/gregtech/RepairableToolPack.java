/*
 * Serves an in-memory server data pack containing two item tag files. Each file lists the
 * registered dorvovo GregTech tools of one material. register adds the pack only for server data,
 * at the bottom position. Tag JSON is built when a supplier from m_214146_ is opened, so each
 * opening rescans the item registry. m_8031_ lists the same two files for matching paths. The only
 * root resource is pack.mcmeta.
 */
package dorvovo.compat.gregtech;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.item.IGTTool;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.registries.ForgeRegistries;

final class RepairableToolPack extends AbstractPackResources {

    /**
     * Paths of the only two data files this pack serves, which are also what m_8031_ enumerates.
     */
    private static final ResourceLocation THAUMIUM = ArcaneGT.id("tags/items/gregtech_tools/thaumium.json");
    private static final ResourceLocation VOID = ArcaneGT.id("tags/items/gregtech_tools/void.json");
    private static final String DESCRIPTION = "Thaumic Omniverse GregTech repairable tools";

    private RepairableToolPack(String id) {
        super(id, true);
    }

    static void register(AddPackFindersEvent event) {
        // Client resource pack discovery is ignored.
        if (event.getPackType() != PackType.SERVER_DATA) {
            return;
        }
        var pack = Pack.m_245429_(
                "dorvovo_gregtech_tools",
                Component.m_237113_(DESCRIPTION),
                true,
                RepairableToolPack::new,
                PackType.SERVER_DATA,
                Pack.Position.BOTTOM,
                PackSource.f_10528_);
        // Pack creation can yield null, in which case nothing is offered to the repository.
        if (pack != null) {
            event.addRepositorySource(output -> output.accept(pack));
        }
    }

    private static InputStream tag(Material material) {
        var values = new JsonArray();
        // Keeps dorvovo items that are GregTech tools whose material is the same object as the one
        // given, then sorts their ids so the tag content is stable across runs.
        ForgeRegistries.ITEMS.getEntries()
                .stream()
                .filter(entry -> entry.getKey().m_135782_().m_135827_().equals("dorvovo"))
                .filter(entry -> entry.getValue() instanceof IGTTool tool && tool.getMaterial() == material)
                .map(entry -> entry.getKey().m_135782_().toString())
                .sorted()
                .forEach(values::add);
        var tag = new JsonObject();
        tag.add("values", values);
        // Produces {"values":[...]}, with an empty array when no tool matches.
        return stream(tag.toString());
    }

    private static InputStream stream(String json) {
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public IoSupplier<InputStream> m_8017_(String... path) {
        // Any root path other than exactly pack.mcmeta resolves to null. The metadata declares
        // pack format 15 with the shared description.
        return path.length == 1 && path[0].equals("pack.mcmeta")
                ? () -> stream("{\"pack\":{\"pack_format\":15,\"description\":\"" + DESCRIPTION + "\"}}")
                : null;
    }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation id) {
        if (type != PackType.SERVER_DATA) {
            return null;
        }
        // Returns a supplier rather than data, deferring the registry scan until the stream is
        // opened.
        if (THAUMIUM.equals(id)) {
            return () -> tag(ArcaneMaterials.THAUMIUM);
        }
        if (VOID.equals(id)) {
            return () -> tag(ArcaneMaterials.VOID);
        }
        return null;
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
        if (type != PackType.SERVER_DATA || !"dorvovo".equals(namespace)) {
            return;
        }
        for (var id : List.of(THAUMIUM, VOID)) {
            // An empty path lists both files, and a path like tags or tags/items/gregtech_tools
            // matches both via the added slash. A path naming the file itself does not match.
            if (!path.isEmpty() && !id.m_135815_().startsWith(path + "/")) {
                continue;
            }
            output.accept(id, m_214146_(type, id));
        }
    }

    /**
     * Advertises dorvovo as the sole namespace, and only for server data.
     */
    @Override
    public Set<String> m_5698_(PackType type) {
        return type == PackType.SERVER_DATA ? Set.of("dorvovo") : Set.of();
    }

    /**
     * Nothing to release, since every stream is a fresh in-memory byte array.
     */
    @Override
    public void close() {
    }
}
