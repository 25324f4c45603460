// Stand-in for Minecraft: what dealt some damage.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
	private final Holder<DamageType> type;
	private final Entity causingEntity;
	private final Entity directEntity;

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
		this.type = type;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
	}

	public DamageSource(Holder<DamageType> type) {
		this(type, null, null);
	}

	public Entity getEntity() {
		return causingEntity;
	}

	public Entity getDirectEntity() {
		return directEntity;
	}

	public DamageType type() {
		return type.value();
	}

	public String getMsgId() {
		return type().msgId();
	}

	public boolean is(TagKey<DamageType> tag) {
		return type.unwrapKey().map(k -> DamageTypes.TAGS.getOrDefault(tag.location(), java.util.Set.<ResourceKey<DamageType>>of()).contains(k)).orElse(false);
	}

	public Component getLocalizedDeathMessage(LivingEntity victim) {
		String key = "death.attack." + getMsgId();
		// Only the causer is named; the game also falls back to the direct entity and uses the
		// .player and .item key variants.
		return causingEntity == null ? Component.translatable(key, victim.getDisplayName())
				: Component.translatable(key, victim.getDisplayName(), causingEntity.getDisplayName());
	}

	@Override
	public String toString() {
		return "DamageSource (" + getMsgId() + ")";
	}
}
