// Stand-in for Minecraft's Level: a world that holds block states by position (air elsewhere).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Level implements BlockGetter, LevelAccessor {
    /** isClientSide */
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    /** setBlock: true when the state changed. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState previous = m_8055_(pos);
        if (previous == state) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos.m_7949_(), state);
        placed(pos.m_7949_(), previous, state);
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    /** After a state change: the old block's onRemove; a new block keeps no old block entity and gets its own. */
    private void placed(BlockPos pos, BlockState previous, BlockState state) {
        previous.m_60734_().m_6810_(previous, this, pos, state, false);
        BlockEntity entity = blockEntities.get(pos);
        if (entity != null && previous.m_60734_() != state.m_60734_()) blockEntities.remove(pos);
        else if (entity != null) entity.m_155250_(state);
        if (!blockEntities.containsKey(pos) && state.m_60734_() instanceof EntityBlock block) {
            entity = block.m_142194_(pos, state);
            entity.m_142339_(this);
            blockEntities.put(pos, entity);
        }
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** removeBlock: air in its place. */
    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    /** The host's side: the entities in the level, in the order they were added. */
    public List<Entity> entities() {
        return List.copyOf(entities);
    }
}
