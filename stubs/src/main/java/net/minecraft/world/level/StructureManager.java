// Stand-in for Minecraft: the structures of a level, as seen by generation (nothing is tracked here).
package net.minecraft.world.level;

public class StructureManager {
}
