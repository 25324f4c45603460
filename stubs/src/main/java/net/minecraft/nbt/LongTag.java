// Stand-in for Minecraft: an NBT long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag extends NumericTag {
	private final long data;

	private LongTag(long data) {
		this.data = data;
	}

	public static LongTag valueOf(long data) {
		// New tag each call; Minecraft caches small values.
		return new LongTag(data);
	}

	public byte getId() {
		return TAG_LONG;
	}

	public void write(DataOutput output) throws IOException {
		output.writeLong(data);
	}

	public Number getAsNumber() {
		return data;
	}
}
