// Stand-in for Minecraft: the synced value types in use.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
	public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {
	};

	private EntityDataSerializers() {
	}
}
