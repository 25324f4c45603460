// Stand-in for Minecraft: what moves an entity.
package net.minecraft.world.entity;

public enum MoverType {
	/**
	 * Only some of Minecraft's movers.
	 */
	SELF, PLAYER
}
