// Stand-in for Minecraft: the size budget handed to NBT readers; this stand-in sets none.
package net.minecraft.nbt;

public final class NbtAccounter {
	private NbtAccounter() {
	}

	public static NbtAccounter unlimitedHeap() {
		return new NbtAccounter();
	}
}
