// Stand-in for Minecraft: a container screen's server side.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

/**
 * Closing does nothing here; Minecraft's removed returns the carried stack to the player.
 */
public abstract class AbstractContainerMenu {
	// Called when the player closes the screen.
	public void removed(Player player) {
	}
}
