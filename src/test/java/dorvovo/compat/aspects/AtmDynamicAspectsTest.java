package dorvovo.compat.aspects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import dorvovo.example.Host;
import net.minecraft.nbt.CompoundTag;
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
        gem.m_41784_().m_128359_("gem", "inferno");
        CompoundTag affix = new CompoundTag();
        affix.m_128359_("rarity", "mythic");
        gem.m_41784_().m_128365_("affix_data", affix);

        assertEquals("vitreus 8, praecantatio 4, lucrum 4, ignis 8", ItemStackAspects.resolve(gem).orElseThrow().toString());
        CompoundTag key = ItemStackAspects.cacheKey(gem);
        assertEquals("inferno", key.m_128461_("gem"));
        assertEquals("mythic", key.m_128461_("apoth_rarity"));
        assertEquals(Optional.of("modern:apoth_gem:inferno:mythic"), ItemStackAspects.scanIdentity(gem));
    }

    @Test
    void itemOfNoHandledModPassesToTheBaseTable() throws Exception {
        Host.load();
        ItemStack plain = new ItemStack(Host.item("examplemod:plain_thing"));
        assertTrue(ItemStackAspects.resolve(plain).isEmpty());
        AspectAmounts base = new AspectAmounts().add(TCAspects.catalog().find("terra").orElseThrow(), 3);
        ItemAspectAccess.SERVER.put("examplemod:plain_thing", base);
        assertEquals(Optional.of(base), ItemStackAspects.resolve(plain));
        assertEquals(Optional.empty(), ItemStackAspects.scanIdentity(plain));
    }
}
