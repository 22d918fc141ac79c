// Stand-in for Minecraft's SectionPos: a 16-block cube's position (in sections).
package net.minecraft.core;

import net.minecraft.world.level.ChunkPos;

public class SectionPos extends Vec3i {
    private SectionPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** of(chunk, section y) */
    public static SectionPos m_123196_(ChunkPos chunk, int y) {
        return new SectionPos(chunk.f_45578_, y, chunk.f_45579_);
    }

    /** x */
    public int m_123170_() {
        return x;
    }

    /** z */
    public int m_123222_() {
        return z;
    }

    /** minBlockY */
    public int m_123234_() {
        return y << 4;
    }
}
