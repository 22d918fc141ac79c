// Stand-in for Minecraft's DirectionalBlock: a block facing one of the six sides.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public abstract class DirectionalBlock extends Block {
    /** FACING */
    public static final EnumProperty<Direction> f_52588_ = EnumProperty.m_61587_("facing", Direction.class);

    protected DirectionalBlock(Properties properties) {
        super(properties);
    }
}
