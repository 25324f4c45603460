// Stand-in for Minecraft: an entity shot by an owner that reacts to what it hits.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
	private UUID ownerUUID;
	private Entity cachedOwner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public void setOwner(Entity owner) {
		cachedOwner = owner;
		ownerUUID = owner == null ? null : owner.getUUID();
	}

	public Entity getOwner() {
		if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
		if (ownerUUID != null && level() instanceof ServerLevel server) cachedOwner = server.getEntity(ownerUUID);
		return cachedOwner;
	}

	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		Vec3 v = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy,
				random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
		setDeltaMovement(v);
		setYRot((float) Math.toDegrees(Math.atan2(v.x, v.z)));
		setXRot((float) Math.toDegrees(Math.atan2(v.y, v.horizontalDistance())));
	}

	public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
		double p = Math.toRadians(xRot), w = Math.toRadians(yRot);
		shoot(-Math.sin(w) * Math.cos(p), -Math.sin(Math.toRadians(xRot + roll)), Math.cos(w) * Math.cos(p), velocity, inaccuracy);
		Vec3 s = shooter.getDeltaMovement();
		setDeltaMovement(getDeltaMovement().add(s.x, shooter.onGround() ? 0.0 : s.y, s.z));
	}

	protected boolean canHitEntity(Entity target) {
		// Unlike Minecraft, the owner can never be hit here; Minecraft lets a projectile hit its
		// owner once it has left the owner's box, and also checks canBeHitByProjectile and
		// isPickable.
		return !target.isSpectator() && target.isAlive() && target != getOwner();
	}

	protected void onHit(HitResult result) {
		if (result.getType() == HitResult.Type.ENTITY) onHitEntity((EntityHitResult) result);
		else if (result.getType() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) result);
	}

	protected void onHitEntity(EntityHitResult result) {
	}

	/**
	 * Empty in this stub; in Minecraft the struck block's state gets onProjectileHit here.
	 */
	protected void onHitBlock(BlockHitResult result) {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.hasUUID("Owner")) ownerUUID = tag.getUUID("Owner");
	}
}
