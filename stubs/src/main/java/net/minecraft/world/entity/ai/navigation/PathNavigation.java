// Stand-in for Minecraft: walks a mob straight toward a position or an entity (no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	protected final Mob mob;
	private Vec3 target;
	private Entity targetEntity;
	private double speedModifier, lastDist;
	private int stuck;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	public boolean moveTo(double x, double y, double z, double speed) {
		target = new Vec3(x, y, z);
		targetEntity = null;
		speedModifier = speed;
		// This always returns true without checking that the spot can be reached; Minecraft's
		// moveTo returns false when no path is found.
		return true;
	}

	public boolean moveTo(Entity entity, double speed) {
		targetEntity = entity;
		target = entity.position();
		speedModifier = speed;
		return true;
	}

	public void setSpeedModifier(double speed) {
		speedModifier = speed;
	}

	public boolean isDone() {
		return target == null;
	}

	public void stop() {
		stuck = 0;
		lastDist = Double.MAX_VALUE;
		target = null;
		targetEntity = null;
	}

	public void tick() {
		if (target == null) return;
		if (targetEntity != null) {
			if (!targetEntity.isAlive() || targetEntity.level() != mob.level()) {
				stop();
				return;
			}
			target = targetEntity.position();
		}
		double dx = target.x - mob.getX(), dz = target.z - mob.getZ(), dist = Math.sqrt(dx * dx + dz * dz);
		double reach = targetEntity != null ? (mob.getBbWidth() + targetEntity.getBbWidth()) / 2 + 0.25 : 0.5;
		if (dist < reach) {
			if (targetEntity == null) stop();
			return;
		}
		// A mob walled in for three seconds gives up.
		stuck = dist < lastDist - 0.01 ? 0 : stuck + 1;
		lastDist = dist;
		if (stuck > 60) {
			stop();
			return;
		}
		double step = Math.min(mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier * 0.5, dist);
		Vec3 v = mob.getDeltaMovement();
		// A knocked mob flies or slides on; it steers again once it slows to a walk.
		if (v.horizontalDistance() > step) return;
		double up = mob.horizontalCollision && mob.onGround() ? 0.42 : v.y;
		mob.setDeltaMovement(dx / dist * step, up, dz / dist * step);
		float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
		mob.setYRot(yaw);
		mob.setYBodyRot(yaw);
	}
}
