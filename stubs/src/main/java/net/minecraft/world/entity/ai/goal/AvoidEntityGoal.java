// Stand-in for Minecraft: flee from a nearby entity of a kind, faster when it is close.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
	protected final PathfinderMob mob;
	private final Class<T> avoidClass;
	private final float maxDist;
	private final double walkSpeedModifier, sprintSpeedModifier;
	protected T toAvoid;

	public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
		this.mob = mob;
		this.avoidClass = avoidClass;
		this.maxDist = maxDist;
		this.walkSpeedModifier = walkSpeedModifier;
		this.sprintSpeedModifier = sprintSpeedModifier;
		setFlags(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		toAvoid = mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist, 3.0, maxDist), e -> e.isAlive() && mob.hasLineOfSight(e))
				.stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
		return toAvoid != null;
	}

	@Override
	public boolean canContinueToUse() {
		return !mob.getNavigation().isDone();
	}

	@Override
	public void start() {
		// Heads straight 16 blocks away on the horizontal plane. Minecraft picks a random
		// reachable spot up to 16 blocks away instead, and canUse fails when it finds none.
		Vec3 away = mob.position().subtract(toAvoid.position()).multiply(1, 0, 1).normalize().scale(16.0);
		mob.getNavigation().moveTo(mob.getX() + away.x, mob.getY(), mob.getZ() + away.z, walkSpeedModifier);
	}

	@Override
	public void stop() {
		toAvoid = null;
	}

	@Override
	public void tick() {
		mob.getNavigation().setSpeedModifier(mob.distanceToSqr(toAvoid) < 49.0 ? sprintSpeedModifier : walkSpeedModifier);
	}
}
