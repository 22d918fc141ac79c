/*
 * Builds and draws a coarse voxel picture of loaded terrain around a fixed block position. tick()
 * walks a distance-sorted list of chunk columns one section at a time under a time budget, merges
 * blocks into cubes and stores shaded faces per section in a cache. Any cache change sets
 * geometryDirty. render() re-projects every cached face only when geometry changed or the caller's
 * projection revision differs, then depth-sorts the resulting quads and submits them as flat
 * colored quads. Changing precision clears the cache and restarts the scan.
 */
package dorvovo.compat.create.airship;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientChunkCache;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/** Voxel rendering of the terrain around an airship. Loaded chunk sections near the craft are reduced to cubes of {@code precision} blocks and cached as shaded faces, which are projected and submitted as depth-sorted 2D quads. A precision of 0 disables the terrain. */
final class AirshipTerrain {
	private static final Direction[] DIRECTIONS = Direction.values();
	/**
	 * Projecting ORIGIN, the three unit axes and PROBE lets render() test whether the projection
	 * is linear and, if so, reuse its coefficients for every corner.
	 */
	private static final Vec3 ORIGIN = Vec3.f_82478_, EX = new Vec3(1, 0, 0), EY = new Vec3(0, 1, 0), EZ = new Vec3(0, 0, 1), PROBE = new Vec3(1, 1, 1);

	/**
	 * Immutable so that per-section face lists compare by value in tick(), which is how unchanged
	 * rescans avoid marking the geometry dirty.
	 */
	private record Face(int x, int y, int z, int size, Direction side, int color) { }

	/**
	 * Accumulator for one cube: channel sums and block count give the mean color, and faces is the
	 * union of the exposed-side bits of its blocks. Bit s matches Direction ordinal s (DOWN, UP,
	 * NORTH, SOUTH, WEST, EAST).
	 */
	private static final class Voxel {
		int red, green, blue, count, faces;

		void add(int color, int mask) {
			red += (color >> 16) & 0xff;
			green += (color >> 8) & 0xff;
			blue += color & 0xff;
			count++;
			faces |= mask;
		}

		/**
		 * Pool entries are reused across sections, so a count of 0 marks a voxel as holding no
		 * blocks.
		 */
		void reset() {
			faces = count = blue = green = red = 0;
		}

		/**
		 * Integer mean per channel; callers must only use it when count is nonzero. Example:
		 * 0x102030 and 0x304050 average to 0x203040.
		 */
		int color() {
			return (red / count << 16) | (green / count << 8) | (blue / count);
		}
	}

	/**
	 * One projected screen quad. Ordering uses depth alone, so render() submits quads in ascending
	 * mean depth and, with depth testing off, later quads paint over earlier ones.
	 */
	private static final class Draw implements Comparable<Draw> {
		final float x0, y0, x1, y1, x2, y2, x3, y3;
		final int color;
		final double depth;

		Draw(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, int color, double depth) {
			this.x0 = x0; this.y0 = y0; this.x1 = x1; this.y1 = y1; this.x2 = x2; this.y2 = y2; this.x3 = x3; this.y3 = y3;
			this.color = color;
			this.depth = depth;
		}

		@Override
		public int compareTo(Draw o) {
			return Double.compare(depth, o.depth);
		}
	}

	/**
	 * Chunk columns in scan order; cursor indexes it modulo its size, so the scan wraps around
	 * forever and keeps refreshing sections.
	 */
	private final List<ChunkPos> queue = new ArrayList<>();
	/**
	 * Faces per section; an empty list records a scanned section with no visible faces, which
	 * differs from having no entry.
	 */
	private final Map<SectionPos, List<Face>> cache = new HashMap<>();
	/**
	 * cursor and section mark the next section to scan, and drawCount is the number of valid
	 * entries at the front of drawArray.
	 */
	private int cursor, section, drawCount;
	private int precision = 4;
	private boolean geometryDirty = true;
	private long projectedRevision = Long.MIN_VALUE;
	private Draw[] drawArray = new Draw[0];
	private Voxel[] voxelPool = new Voxel[64];
	public long lastRenderNanos;
	private final BlockPos center;

	/**
	 * Only 0, 1, 2, 4 and 8 are accepted, each dividing 16 evenly. A new value resets the scan
	 * position, the cache and the drawn quads, and sizes the pool to (16/value)^3, e.g. 8 for
	 * precision 8.
	 */
	void precision(int value) {
		if (value != 0 && value != 1 && value != 2 && value != 4 && value != 8) throw new IllegalArgumentException("terrain precision");
		if (value == precision) return;
		precision = value;
		section = cursor = 0;
		cache.clear();
		drawCount = 0;
		geometryDirty = true;
		if (value > 0) {
			int dim = 16 / value;
			voxelPool = new Voxel[dim * dim * dim];
		}
	}

	/**
	 * Queues a 33 by 33 grid of chunk columns around the center, sorted by Manhattan distance in
	 * chunks so nearby columns are scanned first.
	 */
	AirshipTerrain(BlockPos center) {
		this.center = center;
		int cx = center.m_123341_() >> 4, cz = center.m_123343_() >> 4;
		for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) queue.add(new ChunkPos(cx + x, cz + z));
		queue.sort(Comparator.comparingInt(c -> Math.abs(c.f_45578_ - cx) + Math.abs(c.f_45579_ - cz)));
	}

	/**
	 * Does nothing without a client level or with precision 0. Each call scans at most 96 sections
	 * and stops once 1.5 ms have passed, so big areas fill in over many ticks.
	 */
	void tick() {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null || precision == 0) return;
		long deadline = System.nanoTime() + 1_500_000L;
		ClientChunkCache chunkSource = level.m_7726_();
		int dim = 16 / precision;
		int totalVoxels = dim * dim * dim;
		// Guards against a pool left at the wrong size, since voxel indices go up to totalVoxels -
		// 1.
		if (voxelPool.length != totalVoxels) voxelPool = new Voxel[totalVoxels];
		BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos(), adjacent = new BlockPos.MutableBlockPos();
		int centerX = center.m_123341_(), centerZ = center.m_123343_();
		for (int work = 0; work < 96 && System.nanoTime() < deadline; work++) {
			ChunkPos pos = queue.get(cursor % queue.size());
			LevelChunk chunk = chunkSource.m_7587_(pos.f_45578_, pos.f_45579_, ChunkStatus.f_62326_, false);
			// A column that is no longer loaded loses all its cached sections, and the scan moves
			// to the next column.
			if (chunk == null) {
				if (cache.keySet().removeIf(s -> s.m_123170_() == pos.f_45578_ && s.m_123222_() == pos.f_45579_)) geometryDirty = true;
				cursor++;
				section = 0;
				continue;
			}
			// index is the section scanned now; when it is the column's last one, the cursor moves
			// on before the scan, so the continue statements below cannot stall the walk.
			int sectionsCount = chunk.m_151559_(), index = section++;
			if (section >= sectionsCount) {
				section = 0;
				cursor++;
			}
			SectionPos key = SectionPos.m_123196_(pos, chunk.m_151568_(index));
			LevelChunkSection blocks = chunk.m_183278_(index);
			// Sections that this check rejects lose their cache entry so stale faces disappear.
			if (blocks.m_188008_()) {
				if (cache.remove(key) != null) geometryDirty = true;
				continue;
			}
			int minX = pos.m_45604_(), minY = key.m_123234_(), minZ = pos.m_45605_();
			// Sections whose center lies more than 272 blocks (256 plus one section width) from
			// the center on either axis cannot hold a block that passes the 256-block limits
			// below, so they are dropped without scanning.
			if (Math.abs(minX + 8 - centerX) > 272 || Math.abs(minZ + 8 - centerZ) > 272) {
				if (cache.remove(key) != null) geometryDirty = true;
				continue;
			}

			// Neighbouring sections are needed to judge faces on the section's outer layer. Each
			// is null when the adjacent chunk is not loaded or has no section at this index.
			LevelChunkSection belowSec = index > 0 ? chunk.m_183278_(index - 1) : null, aboveSec = index + 1 < sectionsCount ? chunk.m_183278_(index + 1) : null;
			LevelChunk westChunk = chunkSource.m_7587_(pos.f_45578_ - 1, pos.f_45579_, ChunkStatus.f_62326_, false), eastChunk = chunkSource.m_7587_(pos.f_45578_ + 1, pos.f_45579_, ChunkStatus.f_62326_, false);
			LevelChunk northChunk = chunkSource.m_7587_(pos.f_45578_, pos.f_45579_ - 1, ChunkStatus.f_62326_, false), southChunk = chunkSource.m_7587_(pos.f_45578_, pos.f_45579_ + 1, ChunkStatus.f_62326_, false);
			LevelChunkSection westSec = westChunk != null && index < westChunk.m_151559_() ? westChunk.m_183278_(index) : null, eastSec = eastChunk != null && index < eastChunk.m_151559_() ? eastChunk.m_183278_(index) : null;
			LevelChunkSection northSec = northChunk != null && index < northChunk.m_151559_() ? northChunk.m_183278_(index) : null, southSec = southChunk != null && index < southChunk.m_151559_() ? southChunk.m_183278_(index) : null;
			// Clears reused voxels; entries still null are created lazily only where a block
			// contributes a face.
			for (int i = 0; i < totalVoxels; i++) if (voxelPool[i] != null) voxelPool[i].reset();
			boolean anyFace = false;
			for (int y = 0; y < 16; y++) {
				int wy = minY + y, vy = y / precision;
				for (int z = 0; z < 16; z++) {
					int wz = minZ + z;
					if (Math.abs(wz - centerZ) > 256) continue;
					int vz = z / precision;
					for (int x = 0; x < 16; x++) {
						// Blocks that fail this first check are skipped, and the same check on a
						// neighbour leaves that side open.
						BlockState state = blocks.m_62982_(x, y, z);
						if (state.m_60795_()) continue;
						int wx = minX + x;
						if (Math.abs(wx - centerX) > 256) continue;
						at.m_122178_(wx, wy, wz);
						int mask = 0;

						// Each side gets its mask bit when there is no neighbour state, when the
						// neighbour fails the skip check above, or when the neighbour fails both
						// occlusion tests. The six blocks below repeat this with bits in Direction
						// ordinal order.
						BlockState downOther = y > 0 ? blocks.m_62982_(x, y - 1, z) : belowSec != null ? belowSec.m_62982_(x, 15, z) : null;
						if (downOther == null) mask |= 1;
						else if (!downOther.m_60795_()) {
							adjacent.m_122178_(wx, wy - 1, wz);
							if (!downOther.m_60804_(level, adjacent) && !state.m_60719_(downOther, Direction.DOWN)) mask |= 1;
						} else mask |= 1;

						BlockState upOther = y < 15 ? blocks.m_62982_(x, y + 1, z) : aboveSec != null ? aboveSec.m_62982_(x, 0, z) : null;
						if (upOther == null) mask |= 2;
						else if (!upOther.m_60795_()) {
							adjacent.m_122178_(wx, wy + 1, wz);
							if (!upOther.m_60804_(level, adjacent) && !state.m_60719_(upOther, Direction.UP)) mask |= 2;
						} else mask |= 2;

						BlockState northOther = z > 0 ? blocks.m_62982_(x, y, z - 1) : northSec != null ? northSec.m_62982_(x, y, 15) : null;
						if (northOther == null) mask |= 4;
						else if (!northOther.m_60795_()) {
							adjacent.m_122178_(wx, wy, wz - 1);
							if (!northOther.m_60804_(level, adjacent) && !state.m_60719_(northOther, Direction.NORTH)) mask |= 4;
						} else mask |= 4;

						BlockState southOther = z < 15 ? blocks.m_62982_(x, y, z + 1) : southSec != null ? southSec.m_62982_(x, y, 0) : null;
						if (southOther == null) mask |= 8;
						else if (!southOther.m_60795_()) {
							adjacent.m_122178_(wx, wy, wz + 1);
							if (!southOther.m_60804_(level, adjacent) && !state.m_60719_(southOther, Direction.SOUTH)) mask |= 8;
						} else mask |= 8;

						BlockState westOther = x > 0 ? blocks.m_62982_(x - 1, y, z) : westSec != null ? westSec.m_62982_(15, y, z) : null;
						if (westOther == null) mask |= 0x10;
						else if (!westOther.m_60795_()) {
							adjacent.m_122178_(wx - 1, wy, wz);
							if (!westOther.m_60804_(level, adjacent) && !state.m_60719_(westOther, Direction.WEST)) mask |= 0x10;
						} else mask |= 0x10;

						BlockState eastOther = x < 15 ? blocks.m_62982_(x + 1, y, z) : eastSec != null ? eastSec.m_62982_(0, y, z) : null;
						if (eastOther == null) mask |= 0x20;
						else if (!eastOther.m_60795_()) {
							adjacent.m_122178_(wx + 1, wy, wz);
							if (!eastOther.m_60804_(level, adjacent) && !state.m_60719_(eastOther, Direction.EAST)) mask |= 0x20;
						} else mask |= 0x20;
						// Blocks with every side covered add nothing, so solid interiors neither
						// color nor count toward a voxel.
						if (mask == 0) continue;
						int color = state.m_284242_(level, at).f_283871_;
						// A color of 0 from the lookup is swapped for a fixed fallback so the
						// block still shows.
						if (color == 0) color = 0x9b91ab;
						// Row-major index with y outermost. Example at precision 4 (dim 4): block
						// x=9, y=5, z=14 gives vx=2, vy=1, vz=3, index (1*4+3)*4+2 = 30.
						int vIdx = (vy * dim + vz) * dim + x / precision;
						Voxel v = voxelPool[vIdx];
						if (v == null) {
							v = new Voxel();
							voxelPool[vIdx] = v;
						}
						v.add(color, mask);
						anyFace = true;
					}
				}
			}
			// A section with nothing visible is cached as an empty list, and the geometry is
			// marked dirty only if that differs from what was stored.
			if (!anyFace) {
				List<Face> prev = cache.get(key);
				if (prev == null || !prev.isEmpty()) {
					cache.put(key, List.of());
					geometryDirty = true;
				}
				continue;
			}
			ArrayList<Face> faces = new ArrayList<>();
			// Because precision divides 16 and section corners are multiples of 16, these bases
			// equal the section's own minimum block corner.
			int baseX = Math.floorDiv(minX, precision) * precision, baseY = Math.floorDiv(minY, precision) * precision, baseZ = Math.floorDiv(minZ, precision) * precision;
			for (int vy = 0; vy < dim; vy++) {
				int fy = baseY + vy * precision;
				for (int vz = 0; vz < dim; vz++) {
					int fz = baseZ + vz * precision;
					for (int vx = 0; vx < dim; vx++) {
						Voxel v = voxelPool[(vy * dim + vz) * dim + vx];
						if (v == null || v.count == 0) continue;
						int fx = baseX + vx * precision, baseColor = v.color();
						for (int s = 0; s < DIRECTIONS.length; s++) if ((v.faces & (1 << s)) != 0) {
							Direction side = DIRECTIONS[s];
							// Fixed per-side brightness: top full, bottom 0.45, north and south
							// 0.7, east and west 0.85, giving a simple directional light.
							faces.add(new Face(fx, fy, fz, precision, side, shade(baseColor, side == Direction.UP ? 1.0 : side == Direction.DOWN ? 0.45 : side == Direction.NORTH || side == Direction.SOUTH ? 0.7 : 0.85)));
						}
					}
				}
			}
			// Record equality lets an unchanged rescan leave geometryDirty alone, so render()
			// keeps its projected quads.
			if (!faces.equals(cache.get(key))) {
				cache.put(key, faces);
				geometryDirty = true;
			}
		}
	}

	/**
	 * Scales each 8-bit channel by m and truncates. Example: 0x808080 at 0.45 gives 57 per
	 * channel, 0x393939.
	 */
	private static int shade(int c, double m) {
		return (int) ((c >> 16 & 255) * m) << 16 | (int) ((c >> 8 & 255) * m) << 8 | (int) ((c & 255) * m);
	}

	/**
	 * project maps a world point to {screen x, screen y, depth}; revision must change whenever
	 * that mapping changes or cached quads stay stale. Quads fully outside left/top/right/bottom
	 * are discarded.
	 */
	void render(GuiGraphics g, Function<Vec3, double[]> project, long revision, int left, int top, int right, int bottom) {
		long start = System.nanoTime();
		if (precision == 0) {
			lastRenderNanos = 0L;
			return;
		}
		if (geometryDirty || projectedRevision != revision) {
			double[] p0 = project.apply(ORIGIN), px = project.apply(EX), py = project.apply(EY), pz = project.apply(EZ), pp = project.apply(PROBE);
			double o0 = p0[0], o1 = p0[1], o2 = p0[2];
			double dx0 = px[0] - o0, dx1 = px[1] - o1, dx2 = px[2] - o2;
			double dy0 = py[0] - o0, dy1 = py[1] - o1, dy2 = py[2] - o2;
			double dz0 = pz[0] - o0, dz1 = pz[1] - o1, dz2 = pz[2] - o2;
			// If projecting (1,1,1) equals the origin plus the three axis deltas within 1e-6, the
			// mapping is treated as affine and each corner is computed from these nine
			// coefficients instead of four project calls per face.
			boolean affine = Math.abs(pp[0] - (o0 + dx0 + dy0 + dz0)) < 1.0E-6 && Math.abs(pp[1] - (o1 + dx1 + dy1 + dz1)) < 1.0E-6 && Math.abs(pp[2] - (o2 + dx2 + dy2 + dz2)) < 1.0E-6;
			boolean[] sideVisible = new boolean[6];
			for (int s = 0; s < DIRECTIONS.length; s++) {
				Direction side = DIRECTIONS[s];
				// A side is drawn only when its unit normal raises the depth coordinate, a
				// back-face test. In the non-affine case the normal is projected from the world
				// origin, not from each face.
				double nd = affine ? side.m_122429_() * dx2 + side.m_122430_() * dy2 + side.m_122431_() * dz2 : project.apply(Vec3.m_82528_(side.m_122436_()))[2] - o2;
				sideVisible[s] = nd > 0;
			}
			int count = 0;
			Draw[] buf = drawArray;
			for (List<Face> faces : cache.values()) {
				int len = faces.size();
				for (int i = 0; i < len; i++) {
					Face face = faces.get(i);
					if (!sideVisible[face.side.ordinal()]) continue;
					double c0x, c0y, c0z, c1x, c1y, c1z, c2x, c2y, c2z, c3x, c3y, c3z;
					double fx = face.x, fy = face.y, fz = face.z, fs = face.size;
					// Each case lists the four corners of the face in order around its edge so
					// they form one quad. UP, SOUTH and EAST sit on the far side of the cube,
					// offset by size.
					switch (face.side) {
						case UP:
							double yy = fy + fs;
							c0x = fx; c0y = yy; c0z = fz;
							c1x = fx; c1y = yy; c1z = fz + fs;
							c2x = fx + fs; c2y = yy; c2z = fz + fs;
							c3x = fx + fs; c3y = yy; c3z = fz;
							break;
						case DOWN:
							c0x = fx; c0y = fy; c0z = fz;
							c1x = fx + fs; c1y = fy; c1z = fz;
							c2x = fx + fs; c2y = fy; c2z = fz + fs;
							c3x = fx; c3y = fy; c3z = fz + fs;
							break;
						case NORTH:
							c0x = fx; c0y = fy; c0z = fz;
							c1x = fx; c1y = fy + fs; c1z = fz;
							c2x = fx + fs; c2y = fy + fs; c2z = fz;
							c3x = fx + fs; c3y = fy; c3z = fz;
							break;
						case SOUTH:
							double zz = fz + fs;
							c0x = fx; c0y = fy; c0z = zz;
							c1x = fx + fs; c1y = fy; c1z = zz;
							c2x = fx + fs; c2y = fy + fs; c2z = zz;
							c3x = fx; c3y = fy + fs; c3z = zz;
							break;
						case WEST:
							c0x = fx; c0y = fy; c0z = fz;
							c1x = fx; c1y = fy; c1z = fz + fs;
							c2x = fx; c2y = fy + fs; c2z = fz + fs;
							c3x = fx; c3y = fy + fs; c3z = fz;
							break;
						default:
							double xx = fx + fs;
							c0x = xx; c0y = fy; c0z = fz;
							c1x = xx; c1y = fy + fs; c1z = fz;
							c2x = xx; c2y = fy + fs; c2z = fz + fs;
							c3x = xx; c3y = fy; c3z = fz + fs;
							break;
					}
					double s0x, s0y, s0z, s1x, s1y, s1z, s2x, s2y, s2z, s3x, s3y, s3z;
					if (affine) {
						s0x = o0 + c0x * dx0 + c0y * dy0 + c0z * dz0;
						s0y = o1 + c0x * dx1 + c0y * dy1 + c0z * dz1;
						s0z = o2 + c0x * dx2 + c0y * dy2 + c0z * dz2;
						s1x = o0 + c1x * dx0 + c1y * dy0 + c1z * dz0;
						s1y = o1 + c1x * dx1 + c1y * dy1 + c1z * dz1;
						s1z = o2 + c1x * dx2 + c1y * dy2 + c1z * dz2;
						s2x = o0 + c2x * dx0 + c2y * dy0 + c2z * dz0;
						s2y = o1 + c2x * dx1 + c2y * dy1 + c2z * dz1;
						s2z = o2 + c2x * dx2 + c2y * dy2 + c2z * dz2;
						s3x = o0 + c3x * dx0 + c3y * dy0 + c3z * dz0;
						s3y = o1 + c3x * dx1 + c3y * dy1 + c3z * dz1;
						s3z = o2 + c3x * dx2 + c3y * dy2 + c3z * dz2;
					} else {
						double[] q0 = project.apply(new Vec3(c0x, c0y, c0z)), q1 = project.apply(new Vec3(c1x, c1y, c1z)), q2 = project.apply(new Vec3(c2x, c2y, c2z)), q3 = project.apply(new Vec3(c3x, c3y, c3z));
						s0x = q0[0]; s0y = q0[1]; s0z = q0[2];
						s1x = q1[0]; s1y = q1[1]; s1z = q1[2];
						s2x = q2[0]; s2y = q2[1]; s2z = q2[2];
						s3x = q3[0]; s3y = q3[1]; s3z = q3[2];
					}
					// Culls a quad only when all four corners lie beyond the same edge of the
					// target rectangle; quads that straddle edges are kept.
					if (s0x < left && s1x < left && s2x < left && s3x < left || s0x > right && s1x > right && s2x > right && s3x > right || s0y < top && s1y < top && s2y < top && s3y < top || s0y > bottom && s1y > bottom && s2y > bottom && s3y > bottom) continue;
					// Doubles the buffer, starting at 256, so rebuilds reuse one array.
					if (count == buf.length) buf = Arrays.copyOf(buf, Math.max(256, buf.length * 2));
					// Forces full alpha, and uses the mean of the four corner depths as the sort
					// key.
					buf[count++] = new Draw((float) s0x, (float) s0y, (float) s1x, (float) s1y, (float) s2x, (float) s2y, (float) s3x, (float) s3y, 0xff000000 | face.color, 0.25 * (s0z + s1z + s2z + s3z));
				}
			}
			// Nulls entries past count so quads from a larger earlier rebuild are not kept alive.
			if (count < buf.length) Arrays.fill(buf, count, buf.length, null);
			// Parallel sorting is used only above 2048 quads; one quad or none needs no sort.
			if (count > 2048) Arrays.parallelSort(buf, 0, count);
			else if (count > 1) Arrays.sort(buf, 0, count);
			drawArray = buf;
			drawCount = count;
			geometryDirty = false;
			projectedRevision = revision;
		}
		g.m_280262_();
		RenderSystem.setShader(GameRenderer::m_172811_);
		// Depth testing and face culling are off, so overlap is settled purely by submission order
		// and either winding of a quad shows. Both are switched back on after the upload.
		RenderSystem.disableDepthTest();
		RenderSystem.disableCull();
		BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
		buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
		Matrix4f matrix = g.m_280168_().m_85850_().m_252922_();
		Draw[] buf = drawArray;
		int len = drawCount;
		for (int i = 0; i < len; i++) {
			Draw d = buf[i];
			int c = d.color;
			// Every vertex is placed at z 0 and carried through the current pose matrix, so the
			// projected depth only affects ordering.
			buffer.m_252986_(matrix, d.x0, d.y0, 0.0F).m_193479_(c).m_5752_();
			buffer.m_252986_(matrix, d.x1, d.y1, 0.0F).m_193479_(c).m_5752_();
			buffer.m_252986_(matrix, d.x2, d.y2, 0.0F).m_193479_(c).m_5752_();
			buffer.m_252986_(matrix, d.x3, d.y3, 0.0F).m_193479_(c).m_5752_();
		}
		BufferUploader.m_231202_(buffer.m_231175_());

		RenderSystem.enableCull();
		RenderSystem.enableDepthTest();
		// Timing covers the projection rebuild as well as submission.
		lastRenderNanos = System.nanoTime() - start;
	}
}
