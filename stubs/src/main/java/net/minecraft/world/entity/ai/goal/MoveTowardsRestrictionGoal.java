// Stand-in for Minecraft: a mob outside its home area walks back to it.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

public class MoveTowardsRestrictionGoal extends Goal {
	private final PathfinderMob mob;
	private final double speedModifier;

	public MoveTowardsRestrictionGoal(PathfinderMob mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		setFlags(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		return !mob.isWithinRestriction();
	}

	@Override
	public boolean canContinueToUse() {
		return !mob.getNavigation().isDone();
	}

	@Override
	public void start() {
		BlockPos home = mob.getRestrictCenter();
		// This stub walks straight to the home center; Minecraft picks a random spot toward it.
		mob.getNavigation().moveTo(home.getX() + 0.5, home.getY(), home.getZ() + 0.5, speedModifier);
	}
}
