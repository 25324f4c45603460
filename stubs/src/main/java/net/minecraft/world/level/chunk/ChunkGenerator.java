// Stand-in for Minecraft: makes the ground of a level; here flat, one state per height.
package net.minecraft.world.level.chunk;

import java.util.function.IntFunction;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Every column is alike here: x, z and the random state are ignored, so each height takes the
 * ground function's state.
 */
public class ChunkGenerator {
	private final IntFunction<BlockState> ground;
	private final int seaLevel;

	public ChunkGenerator(IntFunction<BlockState> ground, int seaLevel) {
		this.ground = ground;
		this.seaLevel = seaLevel;
	}

	public int getSeaLevel() {
		return seaLevel;
	}

	public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) {
		BlockState[] column = new BlockState[height.getHeight()];
		for (int i = 0; i < column.length; i++) column[i] = ground.apply(height.getMinBuildHeight() + i);
		return new NoiseColumn(height.getMinBuildHeight(), column);
	}

	/** The height above the top block the heightmap type counts. */
	public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) {
		for (int y = height.getMaxBuildHeight() - 1; y >= height.getMinBuildHeight(); y--) {
			if (type.isOpaque().test(ground.apply(y))) return y + 1;
		}
		return height.getMinBuildHeight();
	}

	public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) {
		return getBaseHeight(x, z, type, height, random) - 1;
	}
}
