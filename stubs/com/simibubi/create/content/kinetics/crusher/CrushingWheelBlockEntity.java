// Stand-in for Create's CrushingWheelBlockEntity: a wheel's speed and stress; a speed change updates the
// wheel's controllers on every side.
package com.simibubi.create.content.kinetics.crusher;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CrushingWheelBlockEntity extends BlockEntity {
    private float speed;
    protected float lastStressApplied;

    public CrushingWheelBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getSpeed() {
        return speed;
    }

    /** The kinetic network's side: the wheel now turns at this speed. */
    public void setSpeed(float speed) {
        if (this.speed == speed) return;
        this.speed = speed;
        for (Direction side : Direction.values())
            ((CrushingWheelBlock) m_58900_().m_60734_()).updateControllers(m_58900_(), f_58857_, f_58858_, side);
    }

    /** The stress the wheel puts on its network; 1 in the plain host's config. */
    public float calculateStressApplied() {
        return lastStressApplied = 1;
    }
}
