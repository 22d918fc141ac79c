/*
 * After MultiNoiseBiomeSource picks the biome for a point, this hands AncientForest.select that
 * biome along with the point's coordinates and the sampler. The value select returns then replaces
 * the source's result.
 */
package dorvovo.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.expansion.AncientForest;

/** Hands the multi-noise source's biome at a point to the ancient forest, which may replace it. */
@Mixin(value = MultiNoiseBiomeSource.class, remap = false)
public abstract class AncientForestBiomeMixin {
    /**
     * The target is named both by its full descriptor and by its runtime name, so the injection
     * finds it under either. cancellable is needed for setReturnValue.
     */
    @Inject(method = {"getNoiseBiome(IIILnet/minecraft/world/level/biome/Climate$Sampler;)Lnet/minecraft/core/Holder;",
            "m_203407_"}, at = @At("RETURN"), cancellable = true, remap = false)
    private void dorvovo$ancientForest(int x, int y, int z, Climate.Sampler sampler,
                                       CallbackInfoReturnable<Holder<Biome>> cir) {
        // The cast goes through Object because this class is not a BiomeSource subtype at compile
        // time.
        cir.setReturnValue(AncientForest.select((BiomeSource) (Object) this, x, y, z, sampler,
                cir.getReturnValue()));
    }
}
