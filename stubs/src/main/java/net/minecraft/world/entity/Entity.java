// Stand-in for Minecraft: anything that lives in a level and ticks (position, motion, tags, saving).
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
	private final EntityType<?> type;
	private Level level;
	private int id = NEXT_ID.getAndIncrement();
	protected UUID uuid = UUID.randomUUID();
	protected final RandomSource random = RandomSource.create();
	protected final SynchedEntityData entityData;
	private double x, y, z;
	public double xo, yo, zo;
	private float yRot, xRot;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean onGround;
	public boolean horizontalCollision;
	public boolean hurtMarked;
	public int tickCount;
	public float fallDistance;
	private final Set<String> tags = new HashSet<>();
	private Component customName;
	private boolean customNameVisible;
	private boolean noGravity;
	private boolean shiftKeyDown;
	private boolean sprinting;
	private RemovalReason removalReason;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		this.entityData = builder.build();
		setPos(0, 0, 0);
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public String getStringUUID() {
		return uuid.toString();
	}

	public RandomSource getRandom() {
		return random;
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	// ---------- position and rotation ----------

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public double getEyeY() { return y + getEyeHeight(); }
	public float getEyeHeight() { return type.getHeight() * 0.85F; }
	public Vec3 position() { return new Vec3(x, y, z); }
	public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
	public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public float getYRot() { return yRot; }
	public float getXRot() { return xRot; }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public void setXRot(float xRot) { this.xRot = xRot; }
	public float getBbWidth() { return type.getWidth(); }

	public AABB getBoundingBox() {
		double w = type.getWidth() / 2.0;
		return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		xo = x;
		yo = y;
		zo = z;
		setYRot(yRot);
		setXRot(xRot);
	}

	public void moveTo(double x, double y, double z) {
		moveTo(x, y, z, yRot, xRot);
	}

	public void teleportTo(double x, double y, double z) {
		moveTo(x, y, z);
	}

	public Vec3 getLookAngle() {
		double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
		double c = Math.cos(p);
		return new Vec3(Math.sin(w) * c, -Math.sin(p), Math.cos(w) * c);
	}

	public double distanceToSqr(double px, double py, double pz) {
		double a = x - px, b = y - py, c = z - pz;
		return a * a + b * b + c * c;
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(other.x, other.y, other.z);
	}

	public double distanceToSqr(Vec3 v) {
		return distanceToSqr(v.x, v.y, v.z);
	}

	public float distanceTo(Entity other) {
		return (float) Math.sqrt(distanceToSqr(other));
	}

	// ---------- motion ----------

	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
	public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
	public boolean onGround() { return onGround; }
	public boolean isPushable() { return false; }

	protected double getDefaultGravity() {
		return 0.0;
	}

	public final double getGravity() {
		return noGravity ? 0.0 : getDefaultGravity();
	}

	protected void applyGravity() {
		if (getGravity() != 0.0) setDeltaMovement(deltaMovement.add(0, -getGravity(), 0));
	}

	public boolean isInWater() {
		// Any fluid in the feet block counts, lava included; vanilla checks for water-tagged fluid
		// across the whole bounding box.
		return !level.getFluidState(blockPosition()).isEmpty();
	}

	// Moves by d, treating every block that blocks motion as a full cube; y first, then x, then z.
	public void move(MoverType type, Vec3 d) {
		// No step-up is tried; vanilla lifts grounded living entities over low ledges such as
		// slabs.
		AABB box = getBoundingBox();
		double dy = clip(box, 1, d.y);
		box = box.move(0, dy, 0);
		double dx = clip(box, 0, d.x);
		box = box.move(dx, 0, 0);
		double dz = clip(box, 2, d.z);
		horizontalCollision = dx != d.x || dz != d.z;
		// A move with no vertical part keeps the old onGround; vanilla sets it only from a
		// downward collision, so it turns false.
		onGround = d.y < 0 && dy != d.y || d.y == 0 && onGround;
		if (dy != d.y) deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
		if (dx != d.x) deltaMovement = new Vec3(0, deltaMovement.y, deltaMovement.z);
		if (dz != d.z) deltaMovement = new Vec3(deltaMovement.x, deltaMovement.y, 0);
		// Landing resets the distance but deals no fall damage, which vanilla deals at this point.
		fallDistance = onGround ? 0 : dy < 0 ? fallDistance - (float) dy : fallDistance;
		setPos(x + dx, y + dy, z + dz);
	}

	private double clip(AABB b, int axis, double d) {
		if (d == 0) return 0;
		AABB s = b.expandTowards(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0);
		double lo = axis == 0 ? b.minX : axis == 1 ? b.minY : b.minZ, hi = axis == 0 ? b.maxX : axis == 1 ? b.maxY : b.maxZ;
		for (int bx = Mth.floor(s.minX); bx <= Mth.floor(s.maxX - 1.0E-7); bx++)
			for (int by = Mth.floor(s.minY); by <= Mth.floor(s.maxY - 1.0E-7); by++)
				for (int bz = Mth.floor(s.minZ); bz <= Mth.floor(s.maxZ - 1.0E-7); bz++) {
					if (!level.getBlockState(new BlockPos(bx, by, bz)).blocksMotion()) continue;
					int c = axis == 0 ? bx : axis == 1 ? by : bz;
					if (d > 0 && c >= hi - 1.0E-7) d = Math.min(d, c - hi);
					else if (d < 0 && c + 1 <= lo + 1.0E-7) d = Math.max(d, c + 1 - lo);
				}
		return d;
	}

	// ---------- life ----------

	public void tick() {
		baseTick();
	}

	public void baseTick() {
		xo = x;
		yo = y;
		zo = z;
		tickCount++;
		// Fixed at -128; vanilla uses the level's minimum build height minus 64.
		if (y < -128) onBelowWorld();
	}

	protected void onBelowWorld() {
		discard();
	}

	public boolean isAlive() {
		return !isRemoved();
	}

	public boolean isRemoved() {
		return removalReason != null;
	}

	public void remove(RemovalReason reason) {
		setRemoved(reason);
	}

	public void setRemoved(RemovalReason reason) {
		if (removalReason == null) removalReason = reason;
	}

	public void discard() {
		remove(RemovalReason.DISCARDED);
	}

	public void kill() {
		remove(RemovalReason.KILLED);
	}

	public boolean hurt(DamageSource source, float amount) {
		return false;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
	public boolean isSprinting() { return sprinting; }
	public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

	public InteractionResult interact(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	// Sounds are only played by the engine, which this stand-in does not do.
	public void playSound(SoundEvent sound, float volume, float pitch) {
	}

	public ItemEntity spawnAtLocation(ItemStack stack) {
		return spawnAtLocation(stack, 0.0F);
	}

	public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
		if (stack.isEmpty() || level.isClientSide()) return null;
		ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
		item.setDefaultPickUpDelay();
		level.addFreshEntity(item);
		return item;
	}

	// ---------- tags and names ----------

	public Set<String> getTags() {
		return tags;
	}

	public boolean addTag(String tag) {
		return tags.size() < 1024 && tags.add(tag);
	}

	public boolean removeTag(String tag) {
		return tags.remove(tag);
	}

	public Component getName() {
		return customName != null ? customName : type.getDescription();
	}

	public Component getDisplayName() {
		return getName();
	}

	public Component getCustomName() { return customName; }
	public boolean hasCustomName() { return customName != null; }
	public void setCustomName(Component name) { customName = name; }
	public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

	// ---------- saving ----------

	public boolean save(CompoundTag tag) {
		if (isRemoved()) return false;
		tag.putString("id", EntityType.getKey(type).toString());
		saveWithoutId(tag);
		return true;
	}

	public CompoundTag saveWithoutId(CompoundTag tag) {
		tag.put("Pos", doubles(x, y, z));
		tag.put("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
		ListTag rot = new ListTag();
		rot.add(FloatTag.valueOf(yRot));
		rot.add(FloatTag.valueOf(xRot));
		tag.put("Rotation", rot);
		tag.putFloat("FallDistance", fallDistance);
		tag.putBoolean("OnGround", onGround);
		tag.putUUID("UUID", uuid);
		if (customName != null) tag.putString("CustomName", Component.Serializer.toJson(customName, level.registryAccess()));
		if (customNameVisible) tag.putBoolean("CustomNameVisible", true);
		if (noGravity) tag.putBoolean("NoGravity", true);
		if (!tags.isEmpty()) {
			ListTag list = new ListTag();
			for (String t : tags) list.add(StringTag.valueOf(t));
			tag.put("Tags", list);
		}
		addAdditionalSaveData(tag);
		return tag;
	}

	public void load(CompoundTag tag) {
		ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE), motion = tag.getList("Motion", Tag.TAG_DOUBLE), rot = tag.getList("Rotation", Tag.TAG_FLOAT);
		if (motion.size() == 3) deltaMovement = new Vec3(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
		if (pos.size() == 3) moveTo(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
		if (rot.size() == 2) {
			setYRot(rot.getFloat(0));
			setXRot(rot.getFloat(1));
		}
		fallDistance = tag.getFloat("FallDistance");
		onGround = tag.getBoolean("OnGround");
		if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
		if (tag.contains("CustomName", Tag.TAG_STRING)) customName = Component.Serializer.fromJson(tag.getString("CustomName"), level.registryAccess());
		customNameVisible = tag.getBoolean("CustomNameVisible");
		noGravity = tag.getBoolean("NoGravity");
		tags.clear();
		ListTag list = tag.getList("Tags", Tag.TAG_STRING);
		for (int i = 0; i < list.size(); i++) tags.add(list.getString(i));
		readAdditionalSaveData(tag);
	}

	protected void addAdditionalSaveData(CompoundTag tag) {
	}

	protected void readAdditionalSaveData(CompoundTag tag) {
	}

	private static ListTag doubles(double... values) {
		ListTag list = new ListTag();
		for (double v : values) list.add(DoubleTag.valueOf(v));
		return list;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + String.format("%.2f", x) + ", y=" + String.format("%.2f", y) + ", z=" + String.format("%.2f", z) + "]";
	}

	public enum RemovalReason {
		/**
		 * Vanilla also has UNLOADED_TO_CHUNK, whose entities are saved, and CHANGED_DIMENSION.
		 */
		KILLED, DISCARDED, UNLOADED_WITH_PLAYER
	}
}
