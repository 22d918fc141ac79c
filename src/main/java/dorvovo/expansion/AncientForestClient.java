/*
 * At the start of each client tick, while a world is loaded and the ancient forest is enabled,
 * turns off the blueMagicalForest client option and saves it.
 */
package dorvovo.expansion;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.config.TCConfig;

@Mod.EventBusSubscriber(modid = "dorvovo", value = Dist.CLIENT)
public final class AncientForestClient {
    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // get() is checked first, so the write and save happen only when the option is still on,
        // not on every tick.
        if (event.phase == TickEvent.Phase.START
                && Minecraft.m_91087_().f_91073_ != null
                && AncientForest.enabled()
                && TCConfig.CLIENT.blueMagicalForest.get()) {
            TCConfig.CLIENT.blueMagicalForest.set(false);
            TCConfig.CLIENT.blueMagicalForest.save();
        }
    }

    private AncientForestClient() {}
}
