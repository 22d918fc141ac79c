/*
 * Tests the handler `omniverse$voidTools`, which cancels durability loss for void tools used by a
 * deployer or a wand tablet. `Woven.handler` gives the handler as a static method that takes the
 * `ItemStack` target first. Each case is run under three config states, and the test records
 * whether the callback was cancelled. Expected: by default only the first three cases keep
 * durability, nothing does with voidFakePlayerDurability off, and with the create group off only
 * the tablet case does.
 */
package dorvovo.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;
import dorvovo.RevivalFeatures;
import dorvovo.compat.create.ArcaneCreateContent;
import dorvovo.example.Host;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.common.util.FakePlayer;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import tc4revival.content.VoidToolTier;
import thaumcraft.api.wands.WandActors;

class CreateVoidDurabilityMixinTest {
    @Test
    void voidToolsKeepDurabilityForDeployersAndTabletsOnly() throws Exception {
        Host.load();
        // The parameter types must match the handler's own, after the `ItemStack` target.
        Method handler = Woven.handler(CreateVoidDurabilityMixin.class, "omniverse$voidTools", ItemStack.class,
                int.class, LivingEntity.class, Consumer.class, CallbackInfo.class);
        ServerLevel level = new ServerLevel(null);
        Item paper = ArcaneCreateContent.VOID_SANDPAPER.get();
        Item pick = new TieredItem(VoidToolTier.INSTANCE, new Item.Properties());
        LivingEntity deployer = new DeployerFakePlayer(level);
        FakePlayer tablet = new FakePlayer(level);
        FakePlayer breaker = new FakePlayer(level);
        // Marks this fake player as acting for the tablet origin; `breaker` below gets an origin
        // from another mod.
        WandActors.actFor(tablet, new WandActors.Origin(ResourceLocation.parse("thaumic_tinkerer:tablet")));
        WandActors.actFor(breaker, new WandActors.Origin(ResourceLocation.parse("examplemod:breaker")));
        // item, amount, user
        Object[][] cases = {{paper, 1, deployer}, {pick, 1, deployer}, {pick, 1, tablet}, {paper, 1, new Player(level)},
                {paper, 1, breaker}, {Host.item("dorvovo_test:stick"), 1, deployer},
                {paper, 0, deployer}};
        List<Boolean> kept = new ArrayList<>();
        try {
            for (String off : List.of("", "voidFakePlayerDurability", "groups.create")) {
                // An empty string means all defaults; otherwise the named key alone is set to
                // false.
                RevivalFeatures.CONFIG.spec().acceptConfig(off.isEmpty() ? Map.of() : Map.of(off, false));
                for (Object[] c : cases) {
                    // A fresh cancellable callback for each call, so one case's cancel never
                    // carries into the next.
                    CallbackInfo ci = new CallbackInfo("hurtAndBreak", true);
                    // The consumer argument is passed as null.
                    handler.invoke(null, new ItemStack((Item) c[0]), c[1], c[2], null, ci);
                    kept.add(ci.isCancelled());
                }
            }
        } finally {
            // Resets the config even if an invocation throws.
            RevivalFeatures.CONFIG.spec().acceptConfig(Map.of());
        }
        // Three groups of seven, in the order of `cases`; the single true in the last group is the
        // pick held by the tablet.
        assertEquals(List.of(true, true, true, false, false, false, false,
                false, false, false, false, false, false, false,
                false, false, true, false, false, false, false), kept);
    }
}
