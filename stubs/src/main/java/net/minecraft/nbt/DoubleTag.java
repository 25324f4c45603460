// Stand-in for Minecraft: an NBT double.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
	private final double data;

	private DoubleTag(double data) {
		this.data = data;
	}

	public static DoubleTag valueOf(double data) {
		return new DoubleTag(data);
	}

	public byte getId() {
		return TAG_DOUBLE;
	}

	public void write(DataOutput output) throws IOException {
		output.writeDouble(data);
	}

	public Number getAsNumber() {
		return data;
	}
}
