// Stand-in for Create's CrushingWheelControllerBlock: the block between two crushing wheels.
package com.simibubi.create.content.kinetics.crusher;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public abstract class CrushingWheelControllerBlock extends DirectionalBlock implements EntityBlock {
    /** Whether the wheels beside it make a working pair. */
    public static final BooleanProperty VALID = BooleanProperty.m_61465_("valid");

    protected CrushingWheelControllerBlock(Properties properties) {
        super(properties);
    }

    public abstract BlockEntityType<? extends CrushingWheelControllerBlockEntity> getBlockEntityType();

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return getBlockEntityType().m_155264_(pos, state);
    }

    /** Sets the controller's crushing speed from the wheels beside it. */
    public abstract void updateSpeed(BlockState state, LevelAccessor level, BlockPos pos);
}
