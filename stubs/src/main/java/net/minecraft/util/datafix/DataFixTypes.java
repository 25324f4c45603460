// Stand-in for Minecraft: the kinds of saved data the game upgrades between versions (nothing is upgraded here).
package net.minecraft.util.datafix;

public enum DataFixTypes {
	SAVED_DATA_COMMAND_STORAGE
}
