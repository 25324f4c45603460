// Stand-in for Minecraft: the vanilla effects the mods name.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class MobEffects {
	public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", new MobEffect()
			.addAttributeModifier(Attributes.MOVEMENT_SPEED, id("effect.speed"), 0.2, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
	public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", new MobEffect()
			.addAttributeModifier(Attributes.MOVEMENT_SPEED, id("effect.slowness"), -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
	/**
	 * Haste here changes no attribute; vanilla's also raises attack speed by a tenth per level.
	 */
	public static final Holder<MobEffect> DIG_SPEED = register("haste", new MobEffect());
	public static final Holder<MobEffect> DAMAGE_BOOST = register("strength", new MobEffect()
			.addAttributeModifier(Attributes.ATTACK_DAMAGE, id("effect.strength"), 3.0, AttributeModifier.Operation.ADD_VALUE));
	public static final Holder<MobEffect> CONFUSION = register("nausea", new MobEffect());
	public static final Holder<MobEffect> REGENERATION = register("regeneration", new MobEffect() {
		@Override
		public boolean applyEffectTick(LivingEntity entity, int amplifier) {
			if (entity.getHealth() < entity.getMaxHealth()) entity.heal(1.0F);
			return true;
		}

		@Override
		public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
			int interval = 50 >> amplifier;
			return interval == 0 || duration % interval == 0;
		}
	});
	public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", new MobEffect());
	public static final Holder<MobEffect> POISON = register("poison", new MobEffect() {
		@Override
		public boolean applyEffectTick(LivingEntity entity, int amplifier) {
			if (entity.getHealth() > 1.0F) entity.hurt(entity.damageSources().magic(), 1.0F);
			return true;
		}

		@Override
		public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
			int interval = 25 >> amplifier;
			return interval == 0 || duration % interval == 0;
		}
	});
	/**
	 * Absorption here gives no extra hearts; vanilla's raises the max absorption attribute and
	 * fills absorption when it starts.
	 */
	public static final Holder<MobEffect> ABSORPTION = register("absorption", new MobEffect());
	public static final Holder<MobEffect> LUCK = register("luck", new MobEffect()
			.addAttributeModifier(Attributes.LUCK, id("effect.luck"), 1.0, AttributeModifier.Operation.ADD_VALUE));

	private MobEffects() {
	}

	private static ResourceLocation id(String path) {
		return ResourceLocation.withDefaultNamespace(path);
	}

	private static Holder<MobEffect> register(String name, MobEffect effect) {
		return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, id(name), effect);
	}
}
