package net.jalnerel.util;

import net.minecraft.nbt.CompoundTag;

/** Tag reads with a caller's fallback, since CompoundTag itself answers "" or 0 for a missing key. */
public final class Nbt {

	private Nbt() {}

	public static String getString(CompoundTag tag, String key, String fallback) {
		// contains accepts a key of any tag type, so a key holding another type still reads as ""
		// or 0.
		return tag.contains(key) ? tag.getString(key) : fallback;
	}

	public static long getLong(CompoundTag tag, String key, long fallback) {
		return tag.contains(key) ? tag.getLong(key) : fallback;
	}
}
