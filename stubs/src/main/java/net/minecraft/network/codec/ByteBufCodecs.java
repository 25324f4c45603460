// Stand-in for Minecraft: stream codecs for NBT, and for any Codec by way of NBT.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
	/**
	 * This stub reads tags with no size limit, unlike the game's TAG, which fails on a tag past a
	 * fixed byte budget.
	 */
	public static final StreamCodec<ByteBuf, Tag> TAG = StreamCodec.of((buf, tag) -> new FriendlyByteBuf(buf).writeNbt(tag),
			buf -> new FriendlyByteBuf(buf).readNbt(NbtAccounter.unlimitedHeap()));

	private ByteBufCodecs() {
	}

	public static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
		return TAG.map(tag -> codec.parse(NbtOps.INSTANCE, tag).getOrThrow(IllegalStateException::new),
				value -> codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow(IllegalStateException::new));
	}

	public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
		StreamCodec<ByteBuf, T> plain = fromCodec(codec);
		return StreamCodec.of(plain::encode, plain::decode);
	}
}
