/*
 * Checks ItemStackAspects for items whose aspects depend on NBT: what resolve returns, which tags
 * go into the cache key, and which scan identity is built. An Apotheosis gem resolves from its gem
 * and rarity, while an item no provider handles falls back to the base table. Silent Gear and
 * Reliquary stacks get their identities from their tags. tag and list build the NBT compactly.
 */
package dorvovo.compat.aspects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import dorvovo.example.Host;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemAspectAccess;
import tc4revival.aspect.item.ItemStackAspects;

class AtmDynamicAspectsTest {
    @Test
    void apotheosisGemResolvesFromItsNbtThroughTheModsSetup() throws Exception {
        Host.load("apotheosis");
        ItemStack gem = new ItemStack(Host.item("apotheosis:gem"));
        // The gem id sits at the top of the stack's tag and the rarity inside affix_data; the
        // cache key keeps the gem and stores the rarity as apoth_rarity.
        gem.m_41784_().m_128359_("gem", "inferno");
        CompoundTag affix = new CompoundTag();
        affix.m_128359_("rarity", "mythic");
        gem.m_41784_().m_128365_("affix_data", affix);

        assertEquals("vitreus 8, praecantatio 4, lucrum 4, ignis 8", ItemStackAspects.resolve(gem).orElseThrow().toString());
        CompoundTag key = ItemStackAspects.cacheKey(gem);
        assertEquals("inferno", key.m_128461_("gem"));
        assertEquals("mythic", key.m_128461_("apoth_rarity"));
        // The identity joins modern:apoth_gem with the gem and then the rarity.
        assertEquals(Optional.of("modern:apoth_gem:inferno:mythic"), ItemStackAspects.scanIdentity(gem));
    }

    @Test
    void itemOfNoHandledModPassesToTheBaseTable() throws Exception {
        Host.load();
        ItemStack plain = new ItemStack(Host.item("examplemod:plain_thing"));
        assertTrue(ItemStackAspects.resolve(plain).isEmpty());
        AspectAmounts base = new AspectAmounts().add(TCAspects.catalog().find("terra").orElseThrow(), 3);
        // Only after a base entry is put under the item's id does resolve return that entry, and
        // such an item still has no scan identity.
        ItemAspectAccess.SERVER.put("examplemod:plain_thing", base);
        assertEquals(Optional.of(base), ItemStackAspects.resolve(plain));
        assertEquals(Optional.empty(), ItemStackAspects.scanIdentity(plain));
    }

    /** A compound of one entry: a string, or any tag. */
    static CompoundTag tag(String key, Object value) {
        CompoundTag t = new CompoundTag();
        // The value must be a String or a Tag; anything else fails the cast.
        t.m_128365_(key, value instanceof Tag v ? v : new StringTag((String) value));
        return t;
    }

    static ListTag list(Tag... tags) {
        ListTag l = new ListTag();
        l.addAll(List.of(tags));
        return l;
    }

    @Test
    void cacheKeyAndScanIdentityFollowTheTagsThatChangeAspects() throws Exception {
        Host.load();
        // Silent Gear: every part's materials, sorted with duplicates kept; the key holds the whole data.
        ItemStack sword = new ItemStack(Host.item("silentgear:sword"));
        CompoundTag sgear = tag("Construction", tag("Parts", list(
                tag("Materials", list(tag("ID", "silentgear:iron"), tag("ID", "silentgear:diamond"))),
                tag("Materials", list(tag("ID", "silentgear:iron"))))));
        sword.m_41784_().m_128365_("SGear_Data", sgear);
        // Materials from both parts are gathered and sorted, so iron, diamond, iron becomes
        // diamond, iron, iron.
        assertEquals(Optional.of("modern:sgear:sword:silentgear:diamond,silentgear:iron,silentgear:iron"), ItemStackAspects.scanIdentity(sword));
        assertEquals(sgear, ItemStackAspects.cacheKey(sword).m_128423_("SGear_Data"));

        // Reliquary: the first effect's name before the Potion tag.
        ItemStack potion = new ItemStack(Host.item("reliquary:potion"));
        potion.m_41784_().m_128359_("Potion", "minecraft:swiftness");
        // With only the Potion tag the identity uses swiftness; adding an effects list holding
        // speed switches it to speed.
        assertEquals(Optional.of("modern:reliquary:potion:minecraft:swiftness"), ItemStackAspects.scanIdentity(potion));
        potion.m_41783_().m_128365_("effects", list(tag("name", "minecraft:speed")));
        assertEquals(Optional.of("modern:reliquary:potion:minecraft:speed"), ItemStackAspects.scanIdentity(potion));
    }
}
