// Stand-in for Minecraft: the level structures are built into.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
