// Stand-in for Minecraft's WorldData: what a saved world holds, here its generation options.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldData {
    private final WorldOptions options;

    public WorldData(WorldOptions options) {
        this.options = options;
    }

    /** worldGenOptions */
    public WorldOptions m_246337_() {
        return options;
    }
}
