// Stand-in for Minecraft: the NBT end marker, also the "no value" of NbtOps.
package net.minecraft.nbt;

import java.io.DataOutput;

public final class EndTag implements Tag {
	public static final EndTag INSTANCE = new EndTag();

	private EndTag() {
	}

	public byte getId() {
		return TAG_END;
	}

	public void write(DataOutput output) {
	}

	public EndTag copy() {
		return this;
	}

	public String getAsString() {
		return "END";
	}

	@Override
	public String toString() {
		return getAsString();
	}
}
