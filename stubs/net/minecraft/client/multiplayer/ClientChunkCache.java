// Stand-in for Minecraft's ClientChunkCache: the chunks the client has been sent, by column.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;

public class ClientChunkCache {
    private final ClientLevel level;
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();

    public ClientChunkCache(ClientLevel level) {
        this.level = level;
    }

    /** getChunk: the loaded chunk, or null; a client chunk is always full, and the client loads none itself. */
    public LevelChunk m_7587_(int x, int z, ChunkStatus status, boolean load) {
        return chunks.get(new ChunkPos(x, z));
    }

    /** The server's part: the chunk at x, z is sent, with the states the level holds. */
    public void load(int x, int z) {
        ChunkPos pos = new ChunkPos(x, z);
        chunks.put(pos, new LevelChunk(level, pos));
    }

    /** drop: the chunk at x, z unloads. */
    public void drop(int x, int z) {
        chunks.remove(new ChunkPos(x, z));
    }
}
