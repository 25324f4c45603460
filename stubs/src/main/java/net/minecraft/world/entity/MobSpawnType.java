// Stand-in for Minecraft: why a mob is being spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
	/**
	 * Only some of Minecraft's spawn reasons.
	 */
	NATURAL, STRUCTURE, EVENT, TRIGGERED, SPAWN_EGG, COMMAND, MOB_SUMMONED
}
