package dorvovo.mixin;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.expansion.AncientForest;

/** Adds the ancient forest to the possible biomes of every source that can give the magical forest. */
@Mixin(value = BiomeSource.class, remap = false)
public abstract class AncientForestPossibleBiomesMixin {
    @Inject(method = {"possibleBiomes", "m_207840_"}, at = @At("RETURN"), cancellable = true, remap = false)
    private void dorvovo$ancientForest(CallbackInfoReturnable<Set<Holder<Biome>>> cir) {
        cir.setReturnValue(AncientForest.possible(cir.getReturnValue()));
    }
}
