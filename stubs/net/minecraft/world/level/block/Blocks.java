// Stand-in for Minecraft's Blocks: the vanilla blocks the project names, registered as the game does.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air");
    /** STONE */
    public static final Block f_50069_ = register("stone");

    private Blocks() {
    }

    private static Block register(String path) {
        Block block = new Block(BlockBehaviour.Properties.m_284310_());
        ForgeRegistries.BLOCKS.register("minecraft:" + path, block);
        return block;
    }
}
