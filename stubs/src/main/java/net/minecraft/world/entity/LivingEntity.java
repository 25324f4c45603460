// Stand-in for Minecraft: an entity with health, attributes, effects, equipment, damage and death.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
	private final AttributeMap attributes;
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
	// What each slot held when its item modifiers were last applied.
	private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	private float absorption;
	protected boolean dead;
	public int deathTime, hurtTime, invulnerableTime;
	protected float lastHurt;
	private LivingEntity lastHurtByMob;
	private int lastHurtByMobTimestamp;
	private LivingEntity lastHurtMob;
	private int lastHurtMobTimestamp;
	public float yBodyRot, yHeadRot;
	public final WalkAnimationState walkAnimation = new WalkAnimationState();
	public boolean swinging;
	public int swingTime;
	protected ItemStack useItem = ItemStack.EMPTY;
	protected int useItemRemaining;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
		health = getMaxHealth();
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		// Vanilla's base set is larger, also holding armor toughness, max absorption, gravity,
		// step height and more.
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
				.add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR);
	}

	// ---------- attributes and health ----------

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.getInstance(attribute);
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return attributes.getValue(attribute);
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.clamp(health, 0.0F, getMaxHealth());
	}

	public final float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	public void heal(float amount) {
		if (getHealth() > 0) setHealth(getHealth() + amount);
	}

	public int getArmorValue() {
		return Mth.floor(getAttributeValue(Attributes.ARMOR));
	}

	public boolean isDeadOrDying() {
		return health <= 0.0F;
	}

	@Override
	public boolean isAlive() {
		return !isRemoved() && health > 0.0F;
	}

	public boolean isBaby() {
		return false;
	}

	// ---------- effects ----------

	public boolean addEffect(MobEffectInstance effect) {
		return addEffect(effect, null);
	}

	public boolean addEffect(MobEffectInstance effect, Entity source) {
		// Every effect is taken; vanilla first checks canBeAffected and NeoForge posts an event
		// that can refuse it.
		if (level().isClientSide()) return false;
		MobEffectInstance old = activeEffects.get(effect.getEffect());
		if (old == null) {
			activeEffects.put(effect.getEffect(), effect);
			effect.getEffect().value().addAttributeModifiers(attributes, effect.getAmplifier());
			effect.getEffect().value().onEffectStarted(this, effect.getAmplifier());
			return true;
		}
		if (!old.update(effect)) return false;
		effect.getEffect().value().removeAttributeModifiers(attributes);
		effect.getEffect().value().addAttributeModifiers(attributes, old.getAmplifier());
		return true;
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect);
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect);
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return activeEffects.values();
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		MobEffectInstance removed = activeEffects.remove(effect);
		if (removed != null) effect.value().removeAttributeModifiers(attributes);
		return removed != null;
	}

	public boolean removeAllEffects() {
		boolean any = !activeEffects.isEmpty();
		for (Holder<MobEffect> effect : List.copyOf(activeEffects.keySet())) removeEffect(effect);
		return any;
	}

	protected void tickEffects() {
		for (MobEffectInstance effect : List.copyOf(activeEffects.values())) {
			if (!effect.tick(this, () -> {
			})) removeEffect(effect.getEffect());
		}
	}

	// ---------- equipment ----------

	public abstract ItemStack getItemBySlot(EquipmentSlot slot);

	public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

	public ItemStack getItemInHand(InteractionHand hand) {
		return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return getItemBySlot(EquipmentSlot.OFFHAND);
	}

	// ---------- using an item over time (eating, drinking) ----------

	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		if (stack.isEmpty() || isUsingItem()) return;
		useItem = stack;
		useItemRemaining = stack.getUseDuration(this);
		usedHand = hand;
	}

	public boolean isUsingItem() {
		return !useItem.isEmpty();
	}

	public ItemStack getUseItem() {
		return useItem;
	}

	public InteractionHand getUsedItemHand() {
		return usedHand;
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		useItemRemaining = 0;
	}

	protected void completeUsingItem() {
		if (!isUsingItem()) return;
		setItemInHand(usedHand, useItem.finishUsingItem(level(), this));
		stopUsingItem();
	}

	private void updatingUsingItem() {
		if (!isUsingItem()) return;
		if (!ItemStack.isSameItem(getItemInHand(usedHand), useItem)) stopUsingItem();
		else if (--useItemRemaining <= 0) completeUsingItem();
	}

	public void swing(InteractionHand hand) {
		swinging = true;
		swingTime = 0;
	}

	// 0..1 through the arm swing (six ticks), for renderers.
	public float getAttackAnim(float partialTick) {
		return swinging ? Math.min(1.0F, (swingTime + partialTick) / 6.0F) : 0.0F;
	}

	// Moves item attribute modifiers (a weapon's damage, ...) to whatever each slot holds now.
	public void detectEquipmentUpdates() {
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack now = getItemBySlot(slot), before = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
			if (ItemStack.matches(now, before)) continue;
			forEachModifier(before, slot, (attribute, modifier) -> {
				AttributeInstance instance = getAttribute(attribute);
				if (instance != null) instance.removeModifier(modifier.id());
			});
			forEachModifier(now, slot, (attribute, modifier) -> {
				AttributeInstance instance = getAttribute(attribute);
				if (instance != null) instance.addOrUpdateTransientModifier(modifier);
			});
			lastEquipment.put(slot, now.copy());
		}
	}

	private static void forEachModifier(ItemStack stack, EquipmentSlot slot, java.util.function.BiConsumer<Holder<Attribute>, net.minecraft.world.entity.ai.attributes.AttributeModifier> action) {
		if (stack.isEmpty()) return;
		for (ItemAttributeModifiers.Entry e : stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers())
			if (e.slot().test(slot)) action.accept(e.attribute(), e.modifier());
	}

	// ---------- damage and death ----------

	public boolean isInvulnerableTo(DamageSource source) {
		// Only removal gives immunity here; vanilla also honours the Invulnerable flag, fire
		// immunity and fall-immune types.
		return isRemoved();
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (level().isClientSide() || isInvulnerableTo(source) || isDeadOrDying()) return false;
		boolean bypass = source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
		if (invulnerableTime > 10 && !bypass) {
			if (amount <= lastHurt) return false;
			float extra = amount - lastHurt;
			lastHurt = amount;
			amount = extra;
		} else {
			lastHurt = amount;
			invulnerableTime = 20;
			hurtTime = 10;
		}
		actuallyHurt(source, amount);
		Entity attacker = source.getEntity();
		if (attacker instanceof LivingEntity living) setLastHurtByMob(living);
		Entity direct = source.getDirectEntity() != null ? source.getDirectEntity() : attacker;
		// Here top-up hits push too and damage that bypasses invulnerability never pushes; vanilla
		// pushes only on a fresh hit and skips damage tagged no_knockback.
		if (direct != null && !bypass) knockback(0.4, direct.getX() - getX(), direct.getZ() - getZ());
		// No totem check; in vanilla a held totem of undying saves the entity before it dies.
		if (isDeadOrDying()) die(source);
		return true;
	}

	protected void actuallyHurt(DamageSource source, float amount) {
		if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
			float armor = getArmorValue();
			// Vanilla's armor formula with toughness taken as zero and no Resistance or
			// enchantment step; armor 10 against 8 damage gives clamp(10 - 4, 2, 20) = 6, so 8 ×
			// (1 - 6/25) = 6.08.
			amount *= 1.0F - Math.clamp(armor - amount / 2.0F, armor * 0.2F, 20.0F) / 25.0F;
		}
		float absorbed = Math.min(absorption, amount);
		absorption -= absorbed;
		amount -= absorbed;
		if (amount <= 0) return;
		setHealth(getHealth() - amount);
		NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source));
	}

	@Override
	public void kill() {
		hurt(damageSources().genericKill(), Float.MAX_VALUE);
	}

	public void die(DamageSource source) {
		if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled() || isRemoved() || dead) return;
		// No death loot drops here, unlike vanilla.
		dead = true;
		if (source.getEntity() instanceof LivingEntity killer) killer.setLastHurtMob(this);
	}

	public void knockback(double strength, double dx, double dz) {
		strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		if (strength <= 0) return;
		Vec3 v = getDeltaMovement(), push = new Vec3(dx, 0, dz).normalize().scale(strength);
		setDeltaMovement(v.x / 2 - push.x, onGround() ? Math.min(0.4, v.y / 2 + strength) : v.y, v.z / 2 - push.z);
		hurtMarked = true;
	}

	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	public int getLastHurtByMobTimestamp() {
		return lastHurtByMobTimestamp;
	}

	public void setLastHurtByMob(LivingEntity mob) {
		lastHurtByMob = mob;
		lastHurtByMobTimestamp = tickCount;
	}

	public LivingEntity getLastHurtMob() {
		return lastHurtMob;
	}

	public int getLastHurtMobTimestamp() {
		return lastHurtMobTimestamp;
	}

	public void setLastHurtMob(Entity entity) {
		lastHurtMob = entity instanceof LivingEntity living ? living : null;
		lastHurtMobTimestamp = tickCount;
	}

	protected SoundEvent getHurtSound(DamageSource source) {
		return null;
	}

	protected SoundEvent getDeathSound() {
		return null;
	}

	// ---------- sight ----------

	// True when no motion-blocking block lies between the two eye positions.
	public boolean hasLineOfSight(Entity other) {
		if (other.level() != level()) return false;
		Vec3 from = getEyePosition(), to = other.getEyePosition();
		// Tests points spaced a quarter block apart instead of vanilla's ray trace against block
		// shapes, so a thin corner between two points is missed.
		int steps = (int) Math.ceil(from.distanceTo(to) * 4);
		for (int i = 1; i < steps; i++) {
			Vec3 p = from.add(to.subtract(from).scale((double) i / steps));
			if (level().getBlockState(BlockPos.containing(p.x, p.y, p.z)).blocksMotion()) return false;
		}
		return true;
	}

	public void setYHeadRot(float rot) { yHeadRot = rot; }
	public void setYBodyRot(float rot) { yBodyRot = rot; }

	// ---------- ticking ----------

	@Override
	public void tick() {
		super.tick();
		// Clients stop here; vanilla still runs aiStep on the client.
		if (level().isClientSide()) return;
		detectEquipmentUpdates();
		if (invulnerableTime > 0) invulnerableTime--;
		if (hurtTime > 0) hurtTime--;
		// Swings always last six ticks; in vanilla haste shortens and mining fatigue lengthens
		// them.
		if (swinging && ++swingTime >= 6) swinging = false;
		if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
		tickEffects();
		updatingUsingItem();
		if (isDeadOrDying()) {
			tickDeath();
			return;
		}
		aiStep();
		walkAnimation.update((float) Math.sqrt((getX() - xo) * (getX() - xo) + (getZ() - zo) * (getZ() - zo)) * 4.0F, 0.4F);
	}

	protected void tickDeath() {
		if (++deathTime >= 20) remove(RemovalReason.KILLED);
	}

	public void aiStep() {
		travel();
	}

	// Simple physics: move, then gravity and drag, with ground friction.
	protected void travel() {
		move(MoverType.SELF, getDeltaMovement());
		Vec3 v = getDeltaMovement();
		// 0.546 is vanilla's value for ordinary blocks (0.6 × 0.91); block slipperiness, as on
		// ice, is not looked up.
		double friction = onGround() ? 0.546 : 0.91;
		double dy = isInWater() ? (v.y - getGravity() / 4) * 0.8 : (v.y - getGravity()) * 0.98;
		setDeltaMovement(v.x * friction, dy, v.z * friction);
	}

	@Override
	protected double getDefaultGravity() {
		return 0.08;
	}

	@Override
	protected void onBelowWorld() {
		hurt(damageSources().fellOutOfWorld(), 4.0F);
	}

	// ---------- saving ----------

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putFloat("Health", health);
		tag.putFloat("AbsorptionAmount", absorption);
		tag.putShort("DeathTime", (short) deathTime);
		tag.put("attributes", attributes.save());
		ListTag effects = new ListTag();
		for (MobEffectInstance effect : activeEffects.values()) effects.add(effect.save());
		if (!effects.isEmpty()) tag.put("active_effects", effects);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		attributes.load(tag.getList("attributes", Tag.TAG_COMPOUND));
		ListTag effects = tag.getList("active_effects", Tag.TAG_COMPOUND);
		for (int i = 0; i < effects.size(); i++) {
			MobEffectInstance effect = MobEffectInstance.load(effects.getCompound(i));
			if (effect != null) addEffect(effect);
		}
		absorption = tag.getFloat("AbsorptionAmount");
		if (tag.contains("Health", Tag.TAG_FLOAT)) setHealth(tag.getFloat("Health"));
		deathTime = tag.getShort("DeathTime");
	}
}
