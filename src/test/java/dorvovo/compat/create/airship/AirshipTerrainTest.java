package dorvovo.compat.create.airship;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.material.MapColor;
import org.junit.jupiter.api.Test;

class AirshipTerrainTest {
    /** Screen x, y from world x, z; depth grows with height, so only tops face the viewer. */
    private static final Function<Vec3, double[]> TOP = v -> new double[] {v.f_82479_, v.f_82481_, v.f_82480_};
    private static final int STONE = 0xff9b91ab; // stone has no map colour: the view's stand-in colour
    private static long revision;

    record Quad(float x0, float y0, float x1, float y1, int color) { }

    private static ClientLevel level() {
        ClientLevel level = new ClientLevel();
        Minecraft.m_91087_().f_91073_ = level;
        return level;
    }

    private static Block block(int color) {
        return new Block(Properties.m_284310_().m_284180_(new MapColor(color)));
    }

    private static void set(ClientLevel level, Block block, int x, int y, int z) {
        level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
    }

    private static void settle(AirshipTerrain terrain) {
        for (int i = 0; i < 300; i++) terrain.tick();
    }

    /** The quads the view submits, in order, each as its screen bounds and colour. */
    private static List<Quad> render(AirshipTerrain terrain, Function<Vec3, double[]> project, int left, int top, int right, int bottom) {
        terrain.render(new GuiGraphics(), project, ++revision, left, top, right, bottom);
        List<BufferBuilder.Vertex> v = BufferUploader.drawn().get(BufferUploader.drawn().size() - 1).buffer().vertices();
        List<Quad> quads = new ArrayList<>();
        for (int i = 0; i < v.size(); i += 4) {
            List<BufferBuilder.Vertex> q = v.subList(i, i + 4);
            quads.add(new Quad((float) q.stream().mapToDouble(BufferBuilder.Vertex::x).min().getAsDouble(), (float) q.stream().mapToDouble(BufferBuilder.Vertex::y).min().getAsDouble(),
                    (float) q.stream().mapToDouble(BufferBuilder.Vertex::x).max().getAsDouble(), (float) q.stream().mapToDouble(BufferBuilder.Vertex::y).max().getAsDouble(), q.get(0).color()));
        }
        return quads;
    }

    private static List<Quad> render(AirshipTerrain terrain, Function<Vec3, double[]> project) {
        return render(terrain, project, -1000, -1000, 1000, 1000);
    }

    @Test
    void terrainViewDrawsLoadedChunksAsShadedSortedCubes() {
        ClientLevel level = level();
        Block blue = block(0x3355ff);
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) set(level, Blocks.f_50069_, x, 64, z);
        for (int y = 65; y <= 72; y++) set(level, blue, 5, y, 5);
        level.m_7726_().load(0, 0);
        AirshipTerrain terrain = new AirshipTerrain(new BlockPos(8, 64, 8));
        settle(terrain);

        List<Quad> quads = render(terrain, TOP);
        BufferUploader.Drawn drawn = BufferUploader.drawn().get(BufferUploader.drawn().size() - 1);
        assertEquals(GameRenderer.m_172811_(), drawn.shader());
        assertEquals(VertexFormat.Mode.QUADS, drawn.buffer().mode());
        // 16 floor cubes of 4 seen from above, then the column's top, nearer, drawn over them
        assertEquals(17, quads.size());
        assertTrue(quads.contains(new Quad(0, 0, 4, 4, STONE)));
        assertEquals(new Quad(4, 4, 8, 8, 0xff3355ff), quads.get(16));

        terrain.precision(8);
        settle(terrain);
        quads = render(terrain, TOP);
        assertEquals(5, quads.size());
        assertEquals(new Quad(0, 0, 8, 8, 0xff3355ff), quads.get(4));

        level.m_7726_().drop(0, 0);
        settle(terrain);
        assertEquals(List.of(), render(terrain, TOP));
    }

    @Test
    void aFaceShowsOnlyWhereItsNeighbourLetsItBeSeen() {
        ClientLevel level = level();
        Block stone = Blocks.f_50069_, glass = new Block(Properties.m_284310_().m_60955_());
        set(level, stone, 0, 64, 0);
        set(level, stone, 0, 65, 0);
        set(level, glass, 2, 64, 0);
        set(level, glass, 2, 65, 0);
        set(level, stone, 4, 64, 0);
        set(level, glass, 4, 65, 0);
        set(level, glass, 6, 64, 0);
        set(level, stone, 6, 65, 0);
        set(level, stone, 8, 79, 0);
        set(level, stone, 8, 80, 0);
        set(level, stone, 15, 64, 4);
        set(level, stone, 16, 64, 4);
        level.m_7726_().load(0, 0);
        level.m_7726_().load(1, 0);
        AirshipTerrain terrain = new AirshipTerrain(new BlockPos(8, 64, 8));
        terrain.precision(1);
        settle(terrain);

        // Seen side on (screen x, y from world x, y) with depth growing upwards: a top is a flat line at its height.
        Function<Vec3, double[]> side = v -> new double[] {v.f_82479_, v.f_82480_, v.f_82480_};
        Set<String> tops = render(terrain, side).stream().map(q -> (int) q.x0() + "@" + (int) q.y0()).collect(Collectors.toSet());
        // glass shows the top below it; stone and same glass above hide it; across sections too
        assertEquals(Set.of("0@66", "2@66", "4@65", "4@66", "6@66", "8@81", "15@65", "16@65"), tops);

        // Seen from the east (depth grows with x): the row's east end, until the neighbour column unloads;
        // then its faces are gone and the side it covered is open.
        Function<Vec3, double[]> east = v -> new double[] {v.f_82479_, v.f_82480_, v.f_82479_};
        assertEquals(List.of(new Quad(17, 64, 17, 65, 0xff837b91)), render(terrain, east, 10, 60, 30, 70));
        level.m_7726_().drop(1, 0);
        settle(terrain);
        assertEquals(List.of(new Quad(16, 64, 16, 65, 0xff837b91)), render(terrain, east, 10, 60, 30, 70));
    }

    @Test
    void precisionIsZeroForOffOrOneTwoFourOrEight() {
        ClientLevel level = level();
        set(level, Blocks.f_50069_, 1, 70, 1);
        level.m_7726_().load(0, 0);
        AirshipTerrain terrain = new AirshipTerrain(new BlockPos(8, 64, 8));
        for (int bad : new int[] {-4, 3, 6, 16}) assertThrows(IllegalArgumentException.class, () -> terrain.precision(bad));
        settle(terrain);
        assertEquals(List.of(new Quad(0, 0, 4, 4, STONE)), render(terrain, TOP));

        terrain.precision(0);
        settle(terrain);
        int draws = BufferUploader.drawn().size();
        terrain.render(new GuiGraphics(), TOP, ++revision, -1000, -1000, 1000, 1000);
        assertEquals(draws, BufferUploader.drawn().size());
        terrain.precision(2);
        assertEquals(List.of(), render(terrain, TOP));
        settle(terrain);
        assertEquals(List.of(new Quad(0, 0, 2, 2, STONE)), render(terrain, TOP));
    }

    @Test
    void sidesAreShadedByFacingAndACubeAveragesItsBlocks() {
        ClientLevel level = level();
        set(level, block(0xc86432), 1, 70, 1);
        set(level, block(0xff0000), 8, 70, 8);
        set(level, block(0x0000ff), 9, 70, 8);
        level.m_7726_().load(0, 0);
        AirshipTerrain terrain = new AirshipTerrain(new BlockPos(8, 64, 8));
        terrain.precision(2);
        settle(terrain);

        // Depth along (1, 1, 1) shows east, top and south; along -(1, 1, 1) west, bottom and north.
        Function<Vec3, double[]> front = v -> new double[] {v.f_82479_, v.f_82481_, v.f_82479_ + v.f_82480_ + v.f_82481_};
        Function<Vec3, double[]> back = v -> new double[] {v.f_82479_, v.f_82481_, -v.f_82479_ - v.f_82480_ - v.f_82481_};
        assertEquals(Set.of(new Quad(0, 0, 2, 2, 0xffc86432), new Quad(2, 0, 2, 2, 0xffaa552a), new Quad(0, 2, 2, 2, 0xff8c4623)),
                Set.copyOf(render(terrain, front, 0, 0, 2, 2)));
        assertEquals(Set.of(new Quad(0, 0, 2, 2, 0xff5a2d16), new Quad(0, 0, 0, 2, 0xffaa552a), new Quad(0, 0, 2, 0, 0xff8c4623)),
                Set.copyOf(render(terrain, back, 0, 0, 2, 2)));
        // red and blue in one cube: each channel's truncated mean
        assertEquals(List.of(new Quad(8, 8, 10, 10, 0xff7f007f)), render(terrain, TOP, 8, 8, 10, 10));
    }

    @Test
    void quadsWhollyPastAClipEdgeAreDroppedAndNearerOnesDrawnLast() {
        ClientLevel level = level();
        Block stone = Blocks.f_50069_;
        set(level, stone, 8, 66, 12); // left of the clip
        set(level, stone, 9, 70, 12); // reaches its left edge; highest, so drawn last
        set(level, stone, 14, 64, 12); // starts on its right edge; lowest, so drawn first
        set(level, stone, 15, 66, 12); // right of it
        set(level, stone, 12, 67, 9); // reaches its top edge
        set(level, stone, 12, 66, 8); // above it
        set(level, stone, 12, 66, 15); // below it
        level.m_7726_().load(0, 0);
        AirshipTerrain terrain = new AirshipTerrain(new BlockPos(8, 64, 8));
        terrain.precision(1);
        settle(terrain);

        assertEquals(List.of(new Quad(14, 12, 15, 13, STONE), new Quad(12, 9, 13, 10, STONE), new Quad(9, 12, 10, 13, STONE)),
                render(terrain, TOP, 10, 10, 14, 14));
    }
}
