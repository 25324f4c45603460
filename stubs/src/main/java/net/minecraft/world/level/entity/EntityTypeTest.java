// Stand-in for Minecraft: picks entities of one kind out of a level's entities.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
	T tryCast(B value);
}
