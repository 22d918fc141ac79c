/*
 * Checks aspect resolution for GregTech items through ItemStackAspects. A dust, a pickaxe and a
 * machine item each get a profile. GregTech's provider decides before the lower modpack provider
 * but passes unknown gtceu items on to the base table. Rubber-tree items fall into the wood group
 * before the resin one. Profiles compare as sets of "aspect amount" strings.
 */
package dorvovo.compat.aspects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import com.gregtechceu.gtceu.api.item.GTToolItem;
import com.gregtechceu.gtceu.api.item.MetaMachineItem;
import com.gregtechceu.gtceu.api.item.tool.GTToolType;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import dorvovo.example.Host;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemAspectAccess;
import tc4revival.aspect.item.ItemStackAspects;

class GregTechAspectsTest {
    /** As a set: table profiles come in no fixed order. */
    static Set<String> set(String amounts) {
        // An unresolved stack arrives as "none" and becomes the set {"none"}, which fails any
        // expected profile.
        return Set.of(amounts.split(", "));
    }

    private static Set<String> aspects(Item item) {
        return set(ItemStackAspects.resolve(new ItemStack(item)).map(Object::toString).orElse("none"));
    }

    @Test
    void gregTechDustToolAndMachineResolveThroughTheModsSetup() throws Exception {
        Host.load("gtceu", "tconstruct");
        assertEquals(set("metallum 4, perditio 1"), aspects(Host.gtItem("gtceu:iron_dust", TagPrefix.dust, Host.IRON)));
        // The pickaxe's profile holds metallum 12 against the dust's 4, plus arbor, perfodio and
        // instrumentum.
        assertEquals(set("metallum 12, arbor 1, perfodio 2, instrumentum 1"), aspects(Host.item("gtceu:iron_pickaxe",
                () -> new GTToolItem(new GTToolType("pickaxe"), Host.IRON, -1, new Item.Properties()))));
        var id = ResourceLocation.parse("gtceu:lv_macerator");
        // The machine item comes from a definition tied to the gtceu:macerator recipe type.
        var definition = new MachineDefinition(id, 1, new GTRecipeType(ResourceLocation.parse("gtceu:macerator")));
        assertEquals(set("metallum 22, ordo 8, vitreus 2, perditio 4, machina 2"),
                aspects(Host.item(id.toString(), () -> new MetaMachineItem(definition, new Item.Properties()))));
    }

    @Test
    void gregTechDecidesBeforeLowerProvidersAndPassesWhatItDoesNotClaim() throws Exception {
        Host.load("gtceu");
        Fluid oil = new Fluid();
        ForgeRegistries.FLUIDS.register("gtceu:oil", oil);
        // GregTech (20) decides its bucket before the modpack provider (10), which decides the other.
        assertEquals(set("metallum 2, vacuos 1"), aspects(Host.item("gtceu:oil_bucket", () -> new BucketItem(() -> oil, new Item.Properties()))));
        // This bucket holds the same oil fluid yet gets a different profile from the one GregTech
        // gives its own bucket.
        assertEquals(set("metallum 3, vacuos 1, potentia 2, ignis 1, aqua 2"),
                aspects(Host.item("othermod:oil_bucket", () -> new BucketItem(() -> oil, new Item.Properties()))));
        // A gtceu item of no known kind passes on to the base table.
        ItemAspectAccess.SERVER.put("gtceu:mystery_widget", new AspectAmounts().add(TCAspects.catalog().find("ordo").orElseThrow(), 5));
        // Only the ordo 5 put into the base table comes back.
        assertEquals(set("ordo 5"), aspects(Host.item("gtceu:mystery_widget")));
    }

    @Test
    void rubberTreeWoodAndSaplingsTakeTheWoodGroupBeforeTheResinOne() throws Exception {
        Host.load("gtceu");
        // The log gets arbor 2 alone and the sapling adds herba 2, while sticky resin leads with
        // limus.
        assertEquals(set("arbor 2"), aspects(Host.item("gtceu:rubber_log")));
        assertEquals(set("arbor 2, herba 2"), aspects(Host.item("gtceu:rubber_sapling")));
        assertEquals(set("limus 2, arbor 1"), aspects(Host.item("gtceu:sticky_resin")));
    }
}
