// Stand-in for Minecraft: a thrown projectile: flies with gravity and drag until it hits an entity or a solid block.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
		super(type, level);
	}

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
		this(type, level);
		setPos(x, y, z);
	}

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity owner, Level level) {
		this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level);
		setOwner(owner);
	}

	@Override
	protected double getDefaultGravity() {
		return 0.03;
	}

	@Override
	public void tick() {
		super.tick();
		HitResult hit = findHit();
		// Hits are handled only on the server here, while Minecraft runs onHit on both sides.
		if (hit != null && !level().isClientSide()) onHit(hit);
		if (isRemoved()) return;
		Vec3 v = getDeltaMovement();
		setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
		setDeltaMovement(v.scale(isInWater() ? 0.8 : 0.99));
		applyGravity();
	}

	// The first thing on this tick's path: a motion-blocking block or an entity's box, in small steps.
	private HitResult findHit() {
		Vec3 from = position(), v = getDeltaMovement();
		int steps = Math.max(1, (int) Math.ceil(v.length() * 8));
		for (int i = 1; i <= steps; i++) {
			Vec3 p = from.add(v.scale((double) i / steps));
			BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
			// Blocks are found by sampling points and testing whole cells, not by clipping block
			// shapes as Minecraft does; the face is guessed from the dominant axis.
			if (level().getBlockState(pos).blocksMotion()) {
				double ax = Math.abs(v.x), ay = Math.abs(v.y), az = Math.abs(v.z);
				Direction face = ay >= ax && ay >= az ? (v.y > 0 ? Direction.DOWN : Direction.UP)
						: ax >= az ? (v.x > 0 ? Direction.WEST : Direction.EAST) : (v.z > 0 ? Direction.NORTH : Direction.SOUTH);
				return new BlockHitResult(p, face, pos, false);
			}
			for (Entity e : level().getEntities(this, getBoundingBox().move(p.subtract(from)).inflate(0.3), this::canHitEntity)) return new EntityHitResult(e, p);
		}
		return null;
	}
}
