// Stand-in for Minecraft: a kind of data an item stack can carry.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public final class DataComponentType<T> {
	private final Codec<T> codec;

	private DataComponentType(Codec<T> codec) {
		this.codec = codec;
	}

	// Null for components that are never saved.
	public Codec<T> codec() {
		return codec;
	}

	public static <T> Builder<T> builder() {
		return new Builder<>();
	}

	public static final class Builder<T> {
		private Codec<T> codec;

		public Builder<T> persistent(Codec<T> codec) {
			this.codec = codec;
			return this;
		}

		public DataComponentType<T> build() {
			return new DataComponentType<>(codec);
		}
	}
}
