// Stand-in for Minecraft: now and then walk to a random spot nearby (inside the mob's home area if it has one).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
	protected final PathfinderMob mob;
	protected final double speedModifier;
	protected final int interval;
	private BlockPos wanted;

	public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
		this(mob, speedModifier, 120);
	}

	public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.interval = interval;
		setFlags(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		if (mob.getRandom().nextInt(interval) != 0) return false;
		wanted = getPosition();
		return wanted != null;
	}

	protected BlockPos getPosition() {
		for (int i = 0; i < 10; i++) {
			// This stub tries spots only at the mob's own height, while Minecraft's random
			// position search also varies the height.
			BlockPos p = mob.blockPosition().offset(mob.getRandom().nextInt(21) - 10, 0, mob.getRandom().nextInt(21) - 10);
			if (mob.isWithinRestriction(p)) return p;
		}
		return null;
	}

	@Override
	public boolean canContinueToUse() {
		return !mob.getNavigation().isDone() && mob.getTarget() == null;
	}

	@Override
	public void start() {
		mob.getNavigation().moveTo(wanted.getX() + 0.5, wanted.getY(), wanted.getZ() + 0.5, speedModifier);
	}

	@Override
	public void stop() {
		mob.getNavigation().stop();
	}
}
