// Stand-in for Minecraft: an NBT short.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ShortTag extends NumericTag {
	private final short data;

	private ShortTag(short data) {
		this.data = data;
	}

	public static ShortTag valueOf(short data) {
		// New tag each call; Minecraft caches small values.
		return new ShortTag(data);
	}

	public byte getId() {
		return TAG_SHORT;
	}

	public void write(DataOutput output) throws IOException {
		output.writeShort(data);
	}

	public Number getAsNumber() {
		return data;
	}
}
