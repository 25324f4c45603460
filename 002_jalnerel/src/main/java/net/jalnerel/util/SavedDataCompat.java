package net.jalnerel.util;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.jalnerel.JalneRel;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;

public final class SavedDataCompat {
	private SavedDataCompat() {
	}

	public static <T extends SavedData> SavedData.Factory<T> factory(Supplier<T> empty, Codec<T> codec) {
		return new SavedData.Factory<>(empty, (tag, provider) -> {
			// A missing "data" entry yields a fresh empty instance instead of failing.
			Tag data = tag.get("data");
			if (data == null) {
				return empty.get();
			}

			// A decode error is logged and what could be read is kept; only data with nothing
			// readable falls back to a new empty instance.
			return codec.parse(provider.createSerializationContext(NbtOps.INSTANCE), data)
					.resultOrPartial(error -> JalneRel.LOGGER.error("Failed to decode saved data: {}", error))
					.orElseGet(empty);
		}, null);
	}

	public static <T> CompoundTag save(
			CompoundTag tag,
			HolderLookup.Provider provider,
			Codec<T> codec,
			T value) {
		// If encoding fails, "data" is not written and the tag is returned unchanged.
		codec.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), value)
				.result()
				.ifPresent(data -> tag.put("data", data));
		return tag;
	}
}
