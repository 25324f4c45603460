// Stand-in for Minecraft: a mob that walks, optionally kept near a home position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
	private BlockPos restrictCenter = BlockPos.ZERO;
	private float restrictRadius = -1.0F;

	protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
	}

	public void restrictTo(BlockPos center, int radius) {
		restrictCenter = center;
		restrictRadius = radius;
	}

	public boolean hasRestriction() {
		return restrictRadius != -1.0F;
	}

	public BlockPos getRestrictCenter() {
		return restrictCenter;
	}

	public boolean isWithinRestriction() {
		return isWithinRestriction(blockPosition());
	}

	public boolean isWithinRestriction(BlockPos pos) {
		return !hasRestriction() || restrictCenter.distSqr(pos) < (double) (restrictRadius * restrictRadius);
	}
}
