// Stand-in for Minecraft's LevelChunk: a loaded column of sections, from the level's lowest section up,
// filled with the block states the level holds.
package net.minecraft.world.level.chunk;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final int minSection;
    private final LevelChunkSection[] sections;

    public LevelChunk(ClientLevel level, ChunkPos pos) {
        minSection = level.m_141937_() >> 4;
        sections = new LevelChunkSection[level.m_141928_() >> 4];
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection();
            for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) {
                BlockState state = level.m_8055_(at.m_122178_(pos.m_45604_() + x, (minSection + i << 4) + y, pos.m_45605_() + z));
                if (!state.m_60795_()) sections[i].m_62986_(x, y, z, state);
            }
        }
    }

    /** getSectionsCount */
    public int m_151559_() {
        return sections.length;
    }

    /** getSectionYFromSectionIndex */
    public int m_151568_(int index) {
        return minSection + index;
    }

    /** getSection */
    public LevelChunkSection m_183278_(int index) {
        return sections[index];
    }

    /** The host's side: a block of this column changed in the level (outside the height, nothing). */
    public void set(BlockPos pos, BlockState state) {
        int index = (pos.m_123342_() >> 4) - minSection;
        if (index >= 0 && index < sections.length) sections[index].m_62986_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15, state);
    }
}
