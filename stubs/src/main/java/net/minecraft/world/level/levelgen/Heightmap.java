// Stand-in for Minecraft: which blocks count as the top of a column.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
	public enum Types {
		WORLD_SURFACE_WG(s -> !s.isAir()),
		MOTION_BLOCKING(s -> s.blocksMotion() || !s.getFluidState().isEmpty()),
		// No leaves exist here, so this is the same as MOTION_BLOCKING.
		MOTION_BLOCKING_NO_LEAVES(s -> s.blocksMotion() || !s.getFluidState().isEmpty());

		private final Predicate<BlockState> opaque;

		Types(Predicate<BlockState> opaque) {
			this.opaque = opaque;
		}

		public Predicate<BlockState> isOpaque() {
			return opaque;
		}
	}
}
