// Stand-in for Minecraft's BlockGetter: what reads block states.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockGetter {
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);

    /** getBlockEntity: none where the getter keeps no block entities. */
    default BlockEntity m_7702_(BlockPos pos) {
        return null;
    }
}
