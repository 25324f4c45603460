// Stand-in for Minecraft: the registries a world and its server see.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
	// The built-in registries are global here, so one access serves every world.
	RegistryAccess EMPTY = new RegistryAccess() {
	};
}
