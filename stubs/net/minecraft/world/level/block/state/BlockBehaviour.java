// Stand-in for Minecraft's BlockBehaviour: the base of blocks, with their properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.MapColor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        MapColor mapColor = MapColor.NONE;
        boolean canOcclude = true;

        /** mapColor */
        public Properties m_284180_(MapColor color) {
            mapColor = color;
            return this;
        }

        /** noOcclusion: the block lets one see the faces behind it (glass). */
        public Properties m_60955_() {
            canOcclude = false;
            return this;
        }

        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;
        boolean noLootTable;

        /** copy: the properties of another block. */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties from = block.properties;
            Properties copy = new Properties().m_284180_(from.mapColor).m_60913_(from.destroyTime, from.explosionResistance);
            copy.canOcclude = from.canOcclude;
            copy.requiresCorrectToolForDrops = from.requiresCorrectToolForDrops;
            copy.noLootTable = from.noLootTable;
            return copy;
        }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        /** strength: one value for both. */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() {
            requiresCorrectToolForDrops = true;
            return this;
        }

        /** noLootTable: the block drops nothing. */
        public Properties m_222994_() {
            noLootTable = true;
            return this;
        }
    }

    /** onRemove: the level's call after this block's state at pos gave way to next; nothing by default. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
    }

    /** getShape: the full block by default. */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    /** getRenderShape: drawn from its model by default. */
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
}
