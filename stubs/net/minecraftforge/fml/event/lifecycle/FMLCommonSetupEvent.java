// Stand-in for Forge's FMLCommonSetupEvent: posted on the mod bus once the mods are constructed.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    /** Runs the work on the loading thread, after the setup event. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
