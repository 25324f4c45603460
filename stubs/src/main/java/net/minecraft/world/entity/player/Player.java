// Stand-in for Minecraft: a player: inventory, abilities, cooldowns, food, attacking and interacting.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	protected FoodData foodData = new FoodData();
	// The open container screen, null when none is open.
	public AbstractContainerMenu containerMenu;

	// The game profile is left out: a player is its name and UUID.
	protected Player(Level level, BlockPos pos, float yRot, String name, UUID id) {
		super(EntityType.PLAYER, level);
		this.name = name;
		setUUID(id);
		moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
				.add(Attributes.ATTACK_SPEED).add(Attributes.LUCK);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	public FoodData getFoodData() {
		return foodData;
	}

	public abstract boolean isCreative();

	public float getLuck() {
		return (float) getAttributeValue(Attributes.LUCK);
	}

	@Override
	public Component getName() {
		return Component.literal(name);
	}

	public boolean isSecondaryUseActive() {
		return isShiftKeyDown();
	}

	@Override
	public boolean isInvulnerableTo(DamageSource source) {
		return super.isInvulnerableTo(source) || abilities.invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
	}

	// ---------- equipment lives in the inventory ----------

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> inventory.getSelected();
			case OFFHAND -> inventory.offhand.get(0);
			default -> inventory.armor.get(slot.getIndex());
		};
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		switch (slot) {
			case MAINHAND -> inventory.setItem(inventory.selected, stack);
			case OFFHAND -> inventory.offhand.set(0, stack);
			default -> inventory.armor.set(slot.getIndex(), stack);
		}
	}

	// ---------- acting on entities ----------

	public InteractionResult interactOn(Entity entity, InteractionHand hand) {
		return entity.interact(this, hand);
	}

	public void attack(Entity target) {
		detectEquipmentUpdates();
		ItemStack weapon = getMainHandItem();
		// This stub deals the flat attack damage attribute every time; Minecraft scales it by the
		// attack cooldown and adds critical hits, sweeps and enchantment damage.
		boolean hit = target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
		if (!hit) return;
		setLastHurtMob(target);
		if (target instanceof LivingEntity living) {
			if (isSprinting()) living.knockback(0.5, getX() - target.getX(), getZ() - target.getZ());
			if (!weapon.isEmpty() && weapon.getItem().hurtEnemy(weapon, living, this)) weapon.getItem().postHurtEnemy(weapon, living, this);
		}
	}

	// Thrown in the look direction (or scattered around when dying); picked up again after two seconds.
	public ItemEntity drop(ItemStack stack, boolean dropAround) {
		if (stack.isEmpty()) return null;
		ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack.copy());
		item.setPickUpDelay(40);
		if (dropAround) {
			float speed = random.nextFloat() * 0.5F, angle = random.nextFloat() * (float) (Math.PI * 2);
			item.setDeltaMovement(-Math.sin(angle) * speed, 0.2, Math.cos(angle) * speed);
		} else {
			Vec3 look = getLookAngle();
			item.setDeltaMovement(look.x * 0.3, look.y * 0.3 + 0.1, look.z * 0.3);
		}
		level().addFreshEntity(item);
		return item;
	}

	// ---------- ticking and saving ----------

	@Override
	public void tick() {
		super.tick();
		cooldowns.tick();
		// Unlike Minecraft, this stub never ticks the food data, so hunger and natural healing do
		// not change.
		inventory.tick();
	}

	@Override
	protected void tickDeath() {
	}

	@Override
	public void die(DamageSource source) {
		super.die(source);
		// This stub drops everything regardless of the keepInventory game rule, which Minecraft
		// checks before dropping.
		if (dead) inventory.dropAll();
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.put("Inventory", inventory.save(new ListTag()));
		tag.putInt("SelectedItemSlot", inventory.selected);
		abilities.addSaveData(tag);
		foodData.addAdditionalSaveData(tag);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		inventory.load(tag.getList("Inventory", Tag.TAG_COMPOUND));
		inventory.selected = tag.getInt("SelectedItemSlot");
		abilities.loadSaveData(tag);
		foodData.readAdditionalSaveData(tag);
	}
}
