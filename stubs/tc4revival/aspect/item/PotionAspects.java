// Stand-in for the base mod's PotionAspects: the aspects of a potion's effects, read from its
// Potion and CustomPotionEffects tags.
package tc4revival.aspect.item;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraftforge.registries.ForgeRegistries;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;

public final class PotionAspects {
    /** Effects with an aspect of their own; every other effect is praecantatio. */
    private static final Map<String, String> EFFECT_ASPECTS = Map.ofEntries(
            Map.entry("speed", "motus"), Map.entry("slowness", "gelum"), Map.entry("haste", "instrumentum"),
            Map.entry("strength", "telum"), Map.entry("instant_health", "sano"), Map.entry("regeneration", "sano"),
            Map.entry("instant_damage", "mortuus"), Map.entry("jump_boost", "volatus"), Map.entry("resistance", "tutamen"),
            Map.entry("fire_resistance", "ignis"), Map.entry("water_breathing", "aqua"), Map.entry("invisibility", "sensus"),
            Map.entry("night_vision", "lux"), Map.entry("blindness", "tenebrae"), Map.entry("weakness", "perditio"),
            Map.entry("poison", "venenum"), Map.entry("wither", "mortuus"), Map.entry("slow_falling", "aer"),
            Map.entry("luck", "lucrum"), Map.entry("hunger", "fames"));

    private PotionAspects() {
    }

    /** A potion item of the game itself, whose aspects the base mod gives on its own. */
    public static boolean isModernPotionItem(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return stack.m_41720_() instanceof PotionItem && id != null && id.m_135827_().equals("minecraft");
    }

    public static String aspectForEffect(MobEffect effect) {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        return id == null ? "praecantatio" : EFFECT_ASPECTS.getOrDefault(id.m_135815_(), "praecantatio");
    }

    /** Each effect gives its aspect 2 + amplifier; "strong_" potions have amplifier 1. */
    public static AspectAmounts resolveModern(ItemStack stack, AspectCatalog catalog) {
        AspectAmounts result = new AspectAmounts();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return result;
        ResourceLocation potion = ResourceLocation.m_135820_(tag.m_128461_("Potion"));
        if (potion != null) {
            String path = potion.m_135815_();
            int amplifier = path.startsWith("strong_") ? 1 : 0;
            path = path.replaceFirst("^(strong_|long_)", "");
            addEffect(result, catalog, new ResourceLocation(potion.m_135827_(), path), amplifier);
        }
        ListTag custom = tag.m_128437_("CustomPotionEffects", 10);
        for (int i = 0; i < custom.size(); i++) {
            CompoundTag e = custom.m_128728_(i);
            addEffect(result, catalog, ResourceLocation.m_135820_(e.m_128461_("forge:id")), Math.max(0, e.m_128451_("Amplifier")));
        }
        return result;
    }

    private static void addEffect(AspectAmounts result, AspectCatalog catalog, ResourceLocation id, int amplifier) {
        MobEffect effect = id == null ? null : ForgeRegistries.MOB_EFFECTS.getValue(id);
        if (effect != null) catalog.find(aspectForEffect(effect)).ifPresent(a -> result.add(a, 2 + amplifier));
    }
}
