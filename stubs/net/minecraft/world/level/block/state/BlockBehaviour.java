// Stand-in for Minecraft's BlockBehaviour: the base of blocks, with their properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.MapColor;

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
    }
}
