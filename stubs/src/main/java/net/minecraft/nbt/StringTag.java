// Stand-in for Minecraft: an NBT string.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
	public static StringTag valueOf(String value) {
		return new StringTag(value);
	}

	public byte getId() {
		return TAG_STRING;
	}

	public void write(DataOutput output) throws IOException {
		output.writeUTF(value);
	}

	public StringTag copy() {
		return this;
	}

	public String getAsString() {
		return value;
	}

	@Override
	public String toString() {
		// Always double-quoted; Minecraft may pick single quotes.
		return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
