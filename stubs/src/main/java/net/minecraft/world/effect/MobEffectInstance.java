// Stand-in for Minecraft: an effect on an entity, with its time left.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
	// A duration of -1 never runs out.
	public static final int INFINITE_DURATION = -1;
	private final Holder<MobEffect> effect;
	private int duration;
	private int amplifier;
	private final boolean ambient;
	private final boolean visible;

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
		this(effect, duration, amplifier, false, true);
	}

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.visible = visible;
	}

	public Holder<MobEffect> getEffect() {
		return effect;
	}

	public int getDuration() {
		return duration;
	}

	public int getAmplifier() {
		return amplifier;
	}

	public boolean isInfiniteDuration() {
		return duration == INFINITE_DURATION;
	}

	public String getDescriptionId() {
		return effect.value().getDescriptionId();
	}

	// A longer or stronger instance of the same effect replaces this one's values; true if anything changed.
	public boolean update(MobEffectInstance other) {
		if (other.effect.value() != effect.value()) return false;
		boolean longer = other.isInfiniteDuration() ? !isInfiniteDuration() : !isInfiniteDuration() && other.duration > duration;
		// A weaker or shorter instance is simply dropped here. Minecraft keeps it as a hidden
		// effect and restores it when this one runs out.
		if (other.amplifier > amplifier || other.amplifier == amplifier && longer) {
			duration = other.duration;
			amplifier = other.amplifier;
			return true;
		}
		return false;
	}

	// One game tick: applies the effect's work and counts down. False once it has run out.
	public boolean tick(LivingEntity entity, Runnable onExpiration) {
		if (duration == 0) return false;
		if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) {
			duration = 0;
			onExpiration.run();
			return false;
		}
		if (!isInfiniteDuration()) duration--;
		if (duration == 0) onExpiration.run();
		return duration != 0;
	}

	public Tag save() {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", effect.getRegisteredName());
		tag.putByte("amplifier", (byte) amplifier);
		tag.putInt("duration", duration);
		tag.putBoolean("ambient", ambient);
		tag.putBoolean("show_particles", visible);
		return tag;
	}

	// Null when the effect is not registered.
	public static MobEffectInstance load(CompoundTag tag) {
		return BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse(tag.getString("id")))
				.map(h -> new MobEffectInstance(h, tag.getInt("duration"), tag.getByte("amplifier"), tag.getBoolean("ambient"), tag.getBoolean("show_particles")))
				.orElse(null);
	}

	@Override
	public String toString() {
		return getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration;
	}
}
