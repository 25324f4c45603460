// Stand-in for Minecraft: an NBT array of ints (UUIDs are stored as four).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag implements Tag {
	private final int[] data;

	public IntArrayTag(int[] data) {
		this.data = data;
	}

	public int[] getAsIntArray() {
		return data;
	}

	public byte getId() {
		return TAG_INT_ARRAY;
	}

	public void write(DataOutput output) throws IOException {
		output.writeInt(data.length);
		for (int i : data) {
			output.writeInt(i);
		}
	}

	public IntArrayTag copy() {
		return new IntArrayTag(data.clone());
	}

	public String getAsString() {
		// Gives "[I;1, 2]" with spaces after the commas, where Minecraft prints "[I;1,2]".
		return "[I;" + Arrays.toString(data).substring(1);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IntArrayTag t && Arrays.equals(t.data, data);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}

	@Override
	public String toString() {
		return getAsString();
	}
}
