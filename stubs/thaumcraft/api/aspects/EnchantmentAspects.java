// Stand-in for the base mod's EnchantmentAspects: the aspect an enchantment adds beside praecantatio.
package thaumcraft.api.aspects;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class EnchantmentAspects {
    private static final Map<String, String> SPECIAL = Map.ofEntries(
            Map.entry("sharpness", "telum"), Map.entry("smite", "telum"), Map.entry("power", "telum"),
            Map.entry("protection", "tutamen"), Map.entry("fire_protection", "tutamen"),
            Map.entry("efficiency", "perfodio"), Map.entry("fortune", "lucrum"), Map.entry("looting", "lucrum"),
            Map.entry("fire_aspect", "ignis"), Map.entry("flame", "ignis"), Map.entry("mending", "sano"),
            Map.entry("unbreaking", "ordo"), Map.entry("silk_touch", "ordo"), Map.entry("respiration", "aer"),
            Map.entry("aqua_affinity", "aqua"), Map.entry("feather_falling", "volatus"), Map.entry("knockback", "motus"));

    private EnchantmentAspects() {
    }

    /** The aspect of a minecraft enchantment id, or null. */
    public static String special(String enchantmentId) {
        ResourceLocation id = ResourceLocation.m_135820_(enchantmentId);
        return id == null || !id.m_135827_().equals("minecraft") ? null : SPECIAL.get(id.m_135815_());
    }
}
