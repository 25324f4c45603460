// Stand-in for Minecraft: a level accessor backed by a server level.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor extends LevelAccessor {
	ServerLevel getLevel();

	default void addFreshEntityWithPassengers(Entity entity) {
		// Only the entity is added; Minecraft adds its passengers too.
		addFreshEntity(entity);
	}
}
