// Stand-in for Create's CrushingWheelBlock: a crushing wheel, whose pairs keep a controller between them.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class CrushingWheelBlock extends RotatedPillarKineticBlock implements EntityBlock {
    protected CrushingWheelBlock(Properties properties) {
        super(properties);
    }

    public abstract BlockEntityType<? extends CrushingWheelBlockEntity> getBlockEntityType();

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return getBlockEntityType().m_155264_(pos, state);
    }

    /** The wheel's block entity at pos, or null where there is none. */
    public CrushingWheelBlockEntity getBlockEntity(BlockGetter level, BlockPos pos) {
        return level.m_7702_(pos) instanceof CrushingWheelBlockEntity wheel ? wheel : null;
    }

    /** Called on each side of a wheel whose speed changed: the controller toward that side. */
    public void updateControllers(BlockState state, Level level, BlockPos pos, Direction side) {
    }
}
