// Stand-in for Minecraft: a block position.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public BlockPos(Vec3i v) {
		this(v.getX(), v.getY(), v.getZ());
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	// 26 bits x, 26 bits z, 12 bits y, as vanilla packs them.
	public static long asLong(int x, int y, int z) {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
	}

	public long asLong() {
		return asLong(getX(), getY(), getZ());
	}

	public static BlockPos of(long packed) {
		return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
	}

	public BlockPos offset(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
	}

	public BlockPos relative(Direction d) {
		return offset(d.getStepX(), d.getStepY(), d.getStepZ());
	}

	public BlockPos relative(Direction d, int n) {
		return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n);
	}

	public BlockPos above() {
		return offset(0, 1, 0);
	}

	public BlockPos below() {
		return offset(0, -1, 0);
	}

	public Vec3 getCenter() {
		return Vec3.atCenterOf(this);
	}

	public BlockPos immutable() {
		return this;
	}

	public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
		return betweenClosed(a.getX(), a.getY(), a.getZ(), b.getX(), b.getY(), b.getZ());
	}

	// Lazy, x fastest then z then y; each position is a fresh immutable one.
	public static Iterable<BlockPos> betweenClosed(int x1, int y1, int z1, int x2, int y2, int z2) {
		// Minecraft walks y before z and hands out one reused mutable cursor. Here z comes before
		// y, and each position is new.
		int minX = Math.min(x1, x2), minY = Math.min(y1, y2), minZ = Math.min(z1, z2);
		int sx = Math.abs(x2 - x1) + 1, sy = Math.abs(y2 - y1) + 1, sz = Math.abs(z2 - z1) + 1;
		long total = (long) sx * sy * sz;
		return () -> new Iterator<>() {
			private long index;

			@Override
			public boolean hasNext() {
				return index < total;
			}

			@Override
			public BlockPos next() {
				if (index >= total) throw new NoSuchElementException();
				long i = index++;
				return new BlockPos(minX + (int) (i % sx), minY + (int) (i / ((long) sx * sz)), minZ + (int) (i / sx % sz));
			}
		};
	}

	/**
	 * Only setY is offered here. Minecraft's mutable position also has set, move and the other
	 * setters.
	 */
	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}

		public MutableBlockPos setY(int y) {
			this.y = y;
			return this;
		}

		@Override
		public BlockPos offset(int dx, int dy, int dz) {
			return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
		}

		@Override
		public BlockPos immutable() {
			return new BlockPos(this);
		}
	}
}
