// Stand-in for Minecraft's BlockState: a block with property values; one instance per set of values,
// as the game keeps them.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.MapColor;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** is(Block) */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** isAir */
    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    /** hasProperty */
    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    /** getValue: throws for a property the state lacks, as the game does. */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return property.m_61709_().cast(value);
    }

    /** setValue: the state with that value. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return block.state(next);
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }

    /** isSolidRender: an opaque full block hides the faces against it; air and blocks without occlusion do not. */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return !m_60795_() && block.properties.canOcclude;
    }

    /** skipRendering: a face against the same state is not drawn (as between panes of glass). */
    public boolean m_60719_(BlockState other, Direction side) {
        return other == this;
    }

    /** getMapColor: the block's, from its properties. */
    public MapColor m_284242_(BlockGetter level, BlockPos pos) {
        return block.properties.mapColor;
    }

    /** canBeReplaced: only air gives way to a block placed into it here. */
    public boolean m_247087_() {
        return m_60795_();
    }
}
