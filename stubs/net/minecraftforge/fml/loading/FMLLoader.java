// Stand-in for Forge's FMLLoader: the side the game was launched as; the example host runs as a server.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLLoader {
    private FMLLoader() {
    }

    public static Dist getDist() {
        return Dist.DEDICATED_SERVER;
    }
}
