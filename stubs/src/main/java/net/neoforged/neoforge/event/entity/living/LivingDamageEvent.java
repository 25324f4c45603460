// Stand-in for NeoForge: damage dealt to a living entity, posted on NeoForge.EVENT_BUS.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public abstract class LivingDamageEvent extends Event {
	private final LivingEntity entity;
	private final DamageSource source;

	protected LivingDamageEvent(LivingEntity entity, DamageSource source) {
		this.entity = entity;
		this.source = source;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public DamageSource getSource() {
		return source;
	}

	// After the damage has been applied to the entity's health.
	public static class Post extends LivingDamageEvent {
		/**
		 * Carries no damage amounts, unlike NeoForge's Post.
		 */
		public Post(LivingEntity entity, DamageSource source) {
			super(entity, source);
		}
	}
}
