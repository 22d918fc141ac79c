// Stand-in for Minecraft's MapColor: the colour a block shows on maps (0 for none).
package net.minecraft.world.level.material;

public class MapColor {
    /** NONE */
    public static final MapColor NONE = new MapColor(0);
    /** col: 0xRRGGBB */
    public final int f_283871_;

    public MapColor(int col) {
        this.f_283871_ = col;
    }
}
