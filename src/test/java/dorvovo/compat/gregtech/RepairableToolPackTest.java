/*
 * Checks that the mod offers its item-tag pack for server data only and that the pack's files read
 * and list as expected. `packs` posts an AddPackFindersEvent for one pack type on the mod event
 * bus and collects each pack offered to it. `read` opens one server-data file of a pack as UTF-8
 * text. The test loads the host, then checks the packs offered per type, the contents of two tag
 * files and how listing matches a path.
 */
package dorvovo.compat.gregtech;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import dorvovo.example.Host;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;

class RepairableToolPackTest {
    static List<Pack> packs(PackType type) {
        List<Pack> found = new ArrayList<>();
        // The lambda handed to the event passes `found::add` to each source it gets, so every pack
        // a listener offers for this type lands in `found`.
        FMLJavaModLoadingContext.get().getModEventBus().post(new AddPackFindersEvent(type, source -> source.m_7686_(found::add)));
        return found;
    }

    static String read(PackResources resources, String id) throws Exception {
        // The supplier's `get` opens the stream, and try-with-resources closes it after the bytes
        // are read.
        try (InputStream in = resources.m_214146_(PackType.SERVER_DATA, ResourceLocation.parse(id)).get()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void serverDataGetsThePackOfTheModsGregTechToolTags() throws Exception {
        Host.load();
        // An empty list here means no listener offered anything for client resources.
        assertTrue(packs(PackType.CLIENT_RESOURCES).isEmpty());
        List<Pack> server = packs(PackType.SERVER_DATA);
        // Exactly one pack is offered for server data, and the value mapped from it is
        // "dorvovo_gregtech_tools".
        assertEquals(List.of("dorvovo_gregtech_tools"), server.stream().map(Pack::m_10446_).toList());

        PackResources resources = server.get(0).m_247676_();
        // The compare is on the exact text, so both the order of the five tools and the compact
        // JSON form matter.
        assertEquals("{\"values\":[\"dorvovo:thaumium_axe\",\"dorvovo:thaumium_hoe\",\"dorvovo:thaumium_pickaxe\","
                + "\"dorvovo:thaumium_shovel\",\"dorvovo:thaumium_sword\"]}", read(resources, "dorvovo:tags/items/gregtech_tools/thaumium.json"));
        assertTrue(read(resources, "dorvovo:tags/items/gregtech_tools/void.json").contains("\"dorvovo:void_pickaxe\""));

        List<ResourceLocation> listed = new ArrayList<>();
        resources.m_8031_(PackType.SERVER_DATA, "dorvovo", "tags/items", (id, file) -> listed.add(id));
        // The two files under `tags/items` are the thaumium and void tags read above.
        assertEquals(2, listed.size());
        listed.clear();
        // "tags/item" is a prefix of "tags/items" as text but not as a path segment, so nothing
        // must be listed.
        resources.m_8031_(PackType.SERVER_DATA, "dorvovo", "tags/item", (id, file) -> listed.add(id));
        assertEquals(List.of(), listed, "only whole path segments match");
    }
}
