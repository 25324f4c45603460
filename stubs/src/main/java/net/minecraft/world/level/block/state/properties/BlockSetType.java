// Stand-in for Minecraft: a door material, telling whether a hand opens it.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name, boolean canOpenByHand) {
	public static final BlockSetType IRON = new BlockSetType("iron", false);
}
