// Stand-in for Minecraft: an NBT int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag extends NumericTag {
	private final int data;

	private IntTag(int data) {
		this.data = data;
	}

	public static IntTag valueOf(int data) {
		// New tag each call; Minecraft caches small values.
		return new IntTag(data);
	}

	public byte getId() {
		return TAG_INT;
	}

	public void write(DataOutput output) throws IOException {
		output.writeInt(data);
	}

	public Number getAsNumber() {
		return data;
	}
}
