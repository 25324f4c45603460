// Stand-in for Minecraft: an NBT byte.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
	private final byte data;

	private ByteTag(byte data) {
		this.data = data;
	}

	public static ByteTag valueOf(byte data) {
		// New tag each call; Minecraft caches all bytes.
		return new ByteTag(data);
	}

	public byte getId() {
		return TAG_BYTE;
	}

	public void write(DataOutput output) throws IOException {
		output.writeByte(data);
	}

	public Number getAsNumber() {
		return data;
	}
}
