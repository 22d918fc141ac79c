/*
 * Checks that Tinkers tool parts and assembled tools get aspects and scan identities from the
 * material entries saved on their stacks once the "tconstruct" setup is loaded. A part names one
 * material. A tool lists one material per part plus upgrade entries, and resolveSplit puts
 * material-driven aspects in intrinsic and upgrade-driven ones in extra. Each identity joins the
 * kind, the item id and the materials in their saved order.
 */
package dorvovo.compat.aspects;

import static dorvovo.compat.aspects.AtmDynamicAspectsTest.list;
import static dorvovo.compat.aspects.AtmDynamicAspectsTest.tag;
import static dorvovo.compat.aspects.GregTechAspectsTest.set;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Optional;

import dorvovo.example.Host;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.library.tools.definition.ToolDefinition;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.part.IToolPart;
import slimeknights.tconstruct.library.tools.part.ToolPartItem;
import tc4revival.aspect.item.ItemAspectAccess;
import tc4revival.aspect.item.ItemStackAspects;

class TinkersAspectsTest {
    private static IToolPart part(String id) {
        return (IToolPart) Host.item("tconstruct:" + id, () -> new ToolPartItem(new Item.Properties()));
    }

    @Test
    void partsAndToolsResolveFromTheirNbtThroughTheModsSetup() throws Exception {
        // Loaded before any stack is built so that both resolves below go through the mod's setup.
        Host.load("tconstruct");
        ItemStack head = new ItemStack(part("pick_head"));
        head.m_41784_().m_128359_("Material", "tconstruct:iron");
        assertEquals("metallum 8, perfodio 2", ItemStackAspects.resolve(head).orElseThrow().toString());
        // The part's identity is its item id followed by its one material.
        assertEquals(Optional.of("tinkers:part:tconstruct:pick_head:tconstruct:iron"), ItemStackAspects.scanIdentity(head));

        var definition = new ToolDefinition(ResourceLocation.parse("tconstruct:pickaxe"), List.of(part("pick_head"), part("tool_handle"), part("tool_binding")));
        ItemStack pickaxe = new ItemStack(Host.item("tconstruct:pickaxe", () -> new ModifiableItem(new Item.Properties(), definition)));
        CompoundTag haste = tag("name", "tconstruct:haste");
        haste.m_128405_("level", 2);
        // One material per part in the definition's order (head, handle, binding); iron is listed
        // twice, and the identity below keeps the repeat and the order.
        pickaxe.m_41784_().m_128365_("tic_materials", list(new StringTag("tconstruct:iron"), new StringTag("tconstruct:stone"), new StringTag("tconstruct:iron")));
        pickaxe.m_41784_().m_128365_("tic_upgrades", list(haste));

        // The haste upgrade at level 2 shows up only in extra (motus 4, potentia 2), never mixed
        // into the material aspects.
        var split = ItemStackAspects.resolveSplit(pickaxe, ItemAspectAccess.SERVER).orElseThrow();
        assertEquals(set("metallum 12, terra 2, perfodio 3, instrumentum 1"), set(split.intrinsic().toString()));
        assertEquals(set("motus 4, potentia 2"), set(split.extra().toString()));
        assertEquals(Optional.of("tinkers:tool:tconstruct:pickaxe:tconstruct:iron,tconstruct:stone,tconstruct:iron"),
                ItemStackAspects.scanIdentity(pickaxe));
    }
}
