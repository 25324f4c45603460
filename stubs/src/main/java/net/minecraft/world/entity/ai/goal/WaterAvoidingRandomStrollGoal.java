// Stand-in for Minecraft: random strolling that keeps out of water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
	public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
		super(mob, speedModifier);
	}

	@Override
	protected BlockPos getPosition() {
		BlockPos p = super.getPosition();
		return p == null || !mob.level().getFluidState(p).isEmpty() ? null : p;
	}
}
