// Stand-in for Minecraft's LevelChunkSection: the block states of a 16-block cube, with a count of
// those that are not air.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    private int nonAir;

    public LevelChunkSection() {
        Arrays.fill(states, Blocks.f_50016_.m_49966_());
    }

    /** getBlockState: x, y and z within the section, 0 to 15. */
    public BlockState m_62982_(int x, int y, int z) {
        return states[y << 8 | z << 4 | x];
    }

    /** setBlockState: the state replaced. */
    public BlockState m_62986_(int x, int y, int z, BlockState state) {
        int i = y << 8 | z << 4 | x;
        BlockState previous = states[i];
        states[i] = state;
        nonAir += (state.m_60795_() ? 0 : 1) - (previous.m_60795_() ? 0 : 1);
        return previous;
    }

    /** hasOnlyAir */
    public boolean m_188008_() {
        return nonAir == 0;
    }
}
