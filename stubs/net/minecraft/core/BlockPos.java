// Stand-in for Minecraft's BlockPos: a block's position, and its mutable form.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        // This always makes a new position, even for a zero offset, where Minecraft returns this
        // one.
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    /** offset(Vec3i) */
    public BlockPos m_121955_(Vec3i offset) {
        return m_7918_(offset.m_123341_(), offset.m_123342_(), offset.m_123343_());
    }

    /** relative */
    public BlockPos m_121945_(Direction side) {
        return m_5484_(side, 1);
    }

    /** relative by n */
    public BlockPos m_5484_(Direction side, int n) {
        return m_7918_(side.m_122429_() * n, side.m_122430_() * n, side.m_122431_() * n);
    }

    /** immutable */
    public BlockPos m_7949_() {
        return new BlockPos(x, y, z);
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        /** set */
        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
