// Stand-in for Minecraft: access to registries while reading and writing data.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

public interface HolderLookup {
	interface Provider {
		// Registries here are global, so the plain ops already see every entry.
		default <V> DynamicOps<V> createSerializationContext(DynamicOps<V> ops) {
			return ops;
		}
	}
}
