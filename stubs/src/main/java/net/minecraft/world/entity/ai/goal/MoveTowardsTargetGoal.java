// Stand-in for Minecraft: walk toward the target while it is within a distance.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MoveTowardsTargetGoal extends Goal {
	private final PathfinderMob mob;
	private final double speedModifier;
	private final float within;
	private LivingEntity target;

	public MoveTowardsTargetGoal(PathfinderMob mob, double speedModifier, float within) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.within = within;
		setFlags(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		target = mob.getTarget();
		return target != null && mob.distanceToSqr(target) <= within * within;
	}

	@Override
	public boolean canContinueToUse() {
		return !mob.getNavigation().isDone() && target.isAlive() && mob.distanceToSqr(target) < within * within;
	}

	@Override
	public void start() {
		// This stub heads for the target's exact position; Minecraft aims at a random spot toward
		// it.
		mob.getNavigation().moveTo(target.getX(), target.getY(), target.getZ(), speedModifier);
	}

	@Override
	public void stop() {
		target = null;
	}
}
