// Stand-in for Minecraft: attribute sets by entity type; vanilla ones here, mods' put by EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
	/**
	 * Only four types are listed, while Minecraft's table covers every vanilla living entity type.
	 * Any other type must be added before getSupplier is asked for it, or that call throws.
	 */
	public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
			EntityType.CREEPER, Creeper.createAttributes().build(),
			EntityType.PILLAGER, Pillager.createAttributes().build(),
			EntityType.PLAYER, Player.createAttributes().build(),
			EntityType.VINDICATOR, Vindicator.createAttributes().build()));

	public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
		AttributeSupplier supplier = SUPPLIERS.get(type);
		if (supplier == null) throw new IllegalStateException("No attributes for " + EntityType.getKey(type));
		return supplier;
	}
}
