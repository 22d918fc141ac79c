/*
 * Hooks the head of ItemStack's damage method, listed under two names. When a positive amount is
 * dealt to a fake player and the feature flag is on, the hook checks whether the actor is Create's
 * deployer or acts for a tablet origin. If so, and the stack is a void tool, the call is
 * cancelled.
 */
package dorvovo.mixin;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.content.VoidToolTier;

import thaumcraft.api.wands.WandActors;

import dorvovo.RevivalFeatures;

/**
 * Cancels durability damage to void tools used by Create's deployer fake player or by
 * a fake player acting for a {@code thaumic_tinkerer:tablet}, when the feature is enabled.
 */
@Mixin(value = ItemStack.class, remap = false)
public abstract class CreateVoidDurabilityMixin {
    /**
     * Cancelling at HEAD skips the whole method, so durability is unchanged and onBreak never
     * runs.
     */
    @Inject(method = {"hurtAndBreak", "m_41622_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private <T extends LivingEntity> void omniverse$voidTools(int amount, T entity,
                                                               Consumer<T> onBreak,
                                                               CallbackInfo ci) {
        // The cheap checks come first, so real players and non-positive amounts return before the
        // wand context is resolved.
        if (amount <= 0 || !(entity instanceof FakePlayer)
                || !RevivalFeatures.VOID_FAKE_PLAYER_DURABILITY.get()) return;
        // The class is matched by exact name, so subclasses of the deployer player do not match.
        var groupCreate = RevivalFeatures.Group.CREATE.enabled()
                && entity.getClass().getName()
                       .equals("com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer");
        // An empty origin counts as not a tablet.
        boolean tinkererTablet = WandActors.resolveContext(entity)
                       .origin()
                       .map(o -> o.kind().toString().equals("thaumic_tinkerer:tablet"))
                       .orElse(false);
        if (!groupCreate && !tinkererTablet) return;
        // The cast through Object is needed because at runtime this mixin's this is the ItemStack.
        Item item = ((ItemStack) (Object) this).m_41720_();
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        // An item with no registry key can qualify only through the VoidToolTier check.
        boolean ours = (item instanceof TieredItem tiered
                        && tiered.m_43314_() == VoidToolTier.INSTANCE)
                || (key != null && key.m_135827_().equals("dorvovo")
                        && Set.of("void_sandpaper", "void_knife", "void_paxel").contains(key.m_135815_()));
        if (ours) ci.cancel();
    }
}
