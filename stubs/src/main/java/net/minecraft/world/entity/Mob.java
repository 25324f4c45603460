// Stand-in for Minecraft: a living entity with goals, a target, straight-line navigation and equipment.
package net.minecraft.world.entity;


import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
	public final GoalSelector goalSelector = new GoalSelector();
	public final GoalSelector targetSelector = new GoalSelector();
	protected final PathNavigation navigation;
	protected int xpReward;
	private LivingEntity target;
	private boolean persistenceRequired;
	private final ItemStack[] handItems = {ItemStack.EMPTY, ItemStack.EMPTY};
	private final ItemStack[] armorItems = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		navigation = new PathNavigation(this);
		if (!level.isClientSide()) registerGoals();
	}

	public static AttributeSupplier.Builder createMobAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
	}

	protected void registerGoals() {
	}

	public PathNavigation getNavigation() {
		return navigation;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public void setPersistenceRequired() {
		persistenceRequired = true;
	}

	public boolean removeWhenFarAway(double distanceSqr) {
		return true;
	}

	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData groupData) {
		// Hands back the group data unchanged; Minecraft's version also rolls a random
		// follow-range bonus and left-handedness here.
		return groupData;
	}

	protected SoundEvent getAmbientSound() {
		return null;
	}

	// Turns head (and pitch) straight at the entity; rotation speed is not simulated.
	public void lookAt(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
		double dx = entity.getX() - getX(), dz = entity.getZ() - getZ(), dy = entity.getEyeY() - getEyeY();
		setYHeadRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
		setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
	}

	public boolean isWithinMeleeAttackRange(LivingEntity entity) {
		return getBoundingBox().inflate(0.828, 0.0, 0.828).intersects(entity.getBoundingBox());
	}

	public boolean doHurtTarget(Entity target) {
		// Deals only the ATTACK_DAMAGE attribute value, with no knockback or weapon-enchantment
		// bonus, unlike Minecraft's version.
		boolean hit = target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
		if (hit) setLastHurtMob(target);
		return hit;
	}

	@Override
	public final InteractionResult interact(Player player, InteractionHand hand) {
		// Goes straight to mobInteract for a living mob, while Minecraft first handles leads, name
		// tags and spawn eggs.
		return isAlive() ? mobInteract(player, hand) : InteractionResult.PASS;
	}

	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	@Override
	public void aiStep() {
		if (!level().isClientSide()) {
			checkDespawn();
			if (isRemoved()) return;
			targetSelector.tick();
			goalSelector.tick();
			navigation.tick();
			if (target != null && !target.isAlive()) target = null;
		}
		super.aiStep();
	}

	// Far from every player (or in peaceful, for monsters) a mob that may despawn is removed.
	public void checkDespawn() {
		if (level().getDifficulty() == Difficulty.PEACEFUL && this instanceof net.minecraft.world.entity.monster.Enemy) {
			discard();
			return;
		}
		if (persistenceRequired) return;
		Player nearest = level().getNearestPlayer(this, -1.0);
		if (nearest == null) return;
		double d = nearest.distanceToSqr(this);
		// Only the hard 128-block limit applies in this stub, so a mob between 32 and 128 blocks
		// from the nearest player stays forever; Minecraft also despawns idle mobs in that band at
		// random.
		if (d > 128 * 128 && removeWhenFarAway(d)) discard();
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return (slot.getType() == EquipmentSlot.Type.HAND ? handItems : armorItems)[slot.getIndex()];
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		(slot.getType() == EquipmentSlot.Type.HAND ? handItems : armorItems)[slot.getIndex()] = stack;
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("PersistenceRequired", persistenceRequired);
		tag.put("HandItems", saveItems(handItems));
		tag.put("ArmorItems", saveItems(armorItems));
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		persistenceRequired = tag.getBoolean("PersistenceRequired");
		loadItems(tag.getList("HandItems", Tag.TAG_COMPOUND), handItems);
		loadItems(tag.getList("ArmorItems", Tag.TAG_COMPOUND), armorItems);
	}

	private ListTag saveItems(ItemStack[] items) {
		ListTag list = new ListTag();
		for (ItemStack stack : items) list.add(stack.saveOptional(level().registryAccess()));
		return list;
	}

	private void loadItems(ListTag list, ItemStack[] items) {
		for (int i = 0; i < Math.min(list.size(), items.length); i++) items[i] = ItemStack.parseOptional(level().registryAccess(), list.getCompound(i));
	}
}
