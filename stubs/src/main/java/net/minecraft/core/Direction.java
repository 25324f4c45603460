// Stand-in for Minecraft: the six block faces.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
	DOWN(1, -1, "down", 0, -1, 0, Axis.Y),
	UP(0, -1, "up", 0, 1, 0, Axis.Y),
	NORTH(3, 2, "north", 0, 0, -1, Axis.Z),
	SOUTH(2, 0, "south", 0, 0, 1, Axis.Z),
	WEST(5, 1, "west", -1, 0, 0, Axis.X),
	EAST(4, 3, "east", 1, 0, 0, Axis.X);

	private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
	private final int opposite;
	private final int data2d;
	private final String name;
	private final Vec3i normal;
	private final Axis axis;

	Direction(int opposite, int data2d, String name, int x, int y, int z, Axis axis) {
		this.opposite = opposite;
		this.data2d = data2d;
		this.name = name;
		this.normal = new Vec3i(x, y, z);
		this.axis = axis;
	}

	public int get2DDataValue() {
		return data2d;
	}

	public static Direction from2DDataValue(int i) {
		// Negative values wrap with floorMod here, so -1 gives EAST. Minecraft takes the absolute
		// remainder, so -1 gives WEST.
		return BY_2D[Math.floorMod(i, 4)];
	}

	public static Direction fromYRot(double yRot) {
		return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3);
	}

	public float toYRot() {
		return (data2d & 3) * 90;
	}

	public Direction getOpposite() {
		return values()[opposite];
	}

	public Direction getClockWise() {
		return switch (this) {
			case NORTH -> EAST;
			case EAST -> SOUTH;
			case SOUTH -> WEST;
			case WEST -> NORTH;
			default -> throw new IllegalStateException("No clockwise of " + this);
		};
	}

	public int getStepX() {
		return normal.getX();
	}

	public int getStepY() {
		return normal.getY();
	}

	public int getStepZ() {
		return normal.getZ();
	}

	public Axis getAxis() {
		return axis;
	}

	@Override
	public String getSerializedName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	public enum Axis implements StringRepresentable {
		X, Y, Z;

		@Override
		public String getSerializedName() {
			return name().toLowerCase(java.util.Locale.ROOT);
		}
	}
}
