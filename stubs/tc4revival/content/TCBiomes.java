// Stand-in for the base mod's TCBiomes: the keys of its biomes.
package tc4revival.content;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class TCBiomes {
    public static final ResourceKey<Biome> MAGICAL_FOREST = ResourceKey.m_135785_(Registries.f_256952_,
            ResourceLocation.parse("thaumcraft:magical_forest"));

    private TCBiomes() {
    }
}
