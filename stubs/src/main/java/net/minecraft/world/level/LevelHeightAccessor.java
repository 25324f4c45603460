// Stand-in for Minecraft: the vertical extent of a world (y -64 up to 320, as the overworld).
package net.minecraft.world.level;

public interface LevelHeightAccessor {
	default int getMinBuildHeight() {
		// Fixed for every level here, the Nether too; Minecraft takes it from the dimension type.
		return -64;
	}

	default int getHeight() {
		return 384;
	}

	default int getMaxBuildHeight() {
		return getMinBuildHeight() + getHeight();
	}

	default boolean isOutsideBuildHeight(int y) {
		return y < getMinBuildHeight() || y >= getMaxBuildHeight();
	}
}
