// Stand-in for NeoForge: mods give their living entity types their attributes; they land where LivingEntity reads them.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;

public class EntityAttributeCreationEvent extends Event {
	public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
		if (DefaultAttributes.SUPPLIERS.containsKey(entity)) throw new IllegalStateException("Duplicate attributes for " + EntityType.getKey(entity));
		DefaultAttributes.SUPPLIERS.put(entity, map);
	}
}
