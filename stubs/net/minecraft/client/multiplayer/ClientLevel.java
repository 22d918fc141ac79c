// Stand-in for Minecraft's ClientLevel: the level the client has loaded.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.item.crafting.RecipeManager;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    private final ClientChunkCache chunkSource = new ClientChunkCache(this);

    /** getChunkSource */
    public ClientChunkCache m_7726_() {
        return chunkSource;
    }

    /** setBlock: a loaded chunk takes the new state too, so its sections hold what the level holds. */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!super.m_7731_(pos, state, flags)) return false;
        LevelChunk chunk = chunkSource.m_7587_(pos.m_123341_() >> 4, pos.m_123343_() >> 4, ChunkStatus.f_62326_, false);
        if (chunk != null) chunk.set(pos, state);
        return true;
    }

    /** getMinBuildHeight: the overworld's. */
    public int m_141937_() {
        return -64;
    }

    /** getHeight: the overworld's. */
    public int m_141928_() {
        return 384;
    }

    private final RecipeManager recipes = new RecipeManager();

    /** getRecipeManager: the recipes the server sent. */
    public RecipeManager m_7465_() {
        return recipes;
    }
}
