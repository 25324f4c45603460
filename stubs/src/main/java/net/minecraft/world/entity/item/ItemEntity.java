// Stand-in for Minecraft: a stack lying in the world; falls, and a player walking onto it picks it up.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.EMPTY;
	private int age, pickupDelay;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		setYRot(random.nextFloat() * 360.0F);
		setDeltaMovement(random.nextDouble() * 0.2 - 0.1, 0.2, random.nextDouble() * 0.2 - 0.1);
		item = stack;
	}

	public ItemStack getItem() { return item; }
	public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
	public void setDefaultPickUpDelay() { pickupDelay = 10; }

	@Override
	public net.minecraft.network.chat.Component getName() {
		return hasCustomName() ? getCustomName() : item.getHoverName();
	}

	@Override
	protected double getDefaultGravity() {
		return 0.04;
	}

	@Override
	public void tick() {
		if (item.isEmpty()) {
			discard();
			return;
		}
		super.tick();
		if (pickupDelay > 0) pickupDelay--;
		// Unlike Minecraft, this stub never merges nearby stacks of the same item, and items do
		// not float up in water.
		applyGravity();
		move(MoverType.SELF, getDeltaMovement());
		Vec3 v = getDeltaMovement();
		double f = onGround() ? 0.588 : 0.98;
		setDeltaMovement(v.x * f, v.y * 0.98, v.z * f);
		if (level().isClientSide()) return;
		for (Player player : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(1.0, 0.5, 1.0), Entity::isAlive)) playerTouch(player);
		if (++age >= 6000) discard();
	}

	public void playerTouch(Player player) {
		if (pickupDelay > 0 || isRemoved()) return;
		player.getInventory().add(item);
		if (item.isEmpty()) discard();
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putShort("Age", (short) age);
		tag.putShort("PickupDelay", (short) pickupDelay);
		if (!item.isEmpty()) tag.put("Item", item.save(level().registryAccess()));
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		age = tag.getShort("Age");
		pickupDelay = tag.getShort("PickupDelay");
		item = ItemStack.parseOptional(level().registryAccess(), tag.getCompound("Item"));
		if (item.isEmpty()) discard();
	}
}
