// Stand-in for Minecraft: a Netty buffer with the game's own field formats (VarInt, UTF, UUID, BlockPos, NBT...).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.SwappedByteBuf;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

// Netty's SwappedByteBuf forwards every ByteBuf method to the buffer it wraps; wrapping a little-endian view of
// the source swaps twice, so this reads and writes the source in its own (big-endian) order and shares its indices,
// without restating Netty's 180 abstract methods here.
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends SwappedByteBuf {
	public static final int MAX_STRING_LENGTH = 32767;

	public FriendlyByteBuf(ByteBuf source) {
		super(source.order(ByteOrder.LITTLE_ENDIAN));
	}

	public int readVarInt() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			if (shift >= 35) {
				throw new IllegalStateException("VarInt too big");
			}
			byte b = readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return value;
			}
		}
	}

	public FriendlyByteBuf writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		writeByte(value);
		return this;
	}

	public long readVarLong() {
		long value = 0;
		for (int shift = 0; ; shift += 7) {
			if (shift >= 70) {
				throw new IllegalStateException("VarLong too big");
			}
			byte b = readByte();
			value |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return value;
			}
		}
	}

	public FriendlyByteBuf writeVarLong(long value) {
		while ((value & ~0x7FL) != 0) {
			writeByte((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		writeByte((int) value);
		return this;
	}

	public String readUtf() {
		return readUtf(MAX_STRING_LENGTH);
	}

	public String readUtf(int maxLength) {
		int bytes = readVarInt();
		if (bytes < 0 || bytes > maxLength * 3 || bytes > readableBytes()) {
			throw new IllegalStateException("Bad string length " + bytes + " (max " + maxLength + ")");
		}
		String s = toString(readerIndex(), bytes, StandardCharsets.UTF_8);
		skipBytes(bytes);
		if (s.length() > maxLength) {
			throw new IllegalStateException("String longer than " + maxLength + ": " + s.length());
		}
		return s;
	}

	public FriendlyByteBuf writeUtf(String s) {
		return writeUtf(s, MAX_STRING_LENGTH);
	}

	public FriendlyByteBuf writeUtf(String s, int maxLength) {
		if (s.length() > maxLength) {
			throw new IllegalStateException("String longer than " + maxLength + ": " + s.length());
		}
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		writeVarInt(bytes.length);
		writeBytes(bytes);
		return this;
	}

	public UUID readUUID() {
		return new UUID(readLong(), readLong());
	}

	public FriendlyByteBuf writeUUID(UUID id) {
		writeLong(id.getMostSignificantBits());
		writeLong(id.getLeastSignificantBits());
		return this;
	}

	public BlockPos readBlockPos() {
		return BlockPos.of(readLong());
	}

	public FriendlyByteBuf writeBlockPos(BlockPos pos) {
		writeLong(pos.asLong());
		return this;
	}

	public ResourceLocation readResourceLocation() {
		return ResourceLocation.parse(readUtf());
	}

	public FriendlyByteBuf writeResourceLocation(ResourceLocation id) {
		return writeUtf(id.toString());
	}

	public CompoundTag readNbt() {
		return readNbt(NbtAccounter.unlimitedHeap()) instanceof CompoundTag tag ? tag : null;
	}

	// An absent tag travels as the end tag and reads back as null.
	public Tag readNbt(NbtAccounter accounter) {
		try {
			Tag tag = NbtIo.readAnyTag(new ByteBufInputStream(this), accounter);
			return tag == EndTag.INSTANCE ? null : tag;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FriendlyByteBuf writeNbt(Tag tag) {
		try {
			NbtIo.writeAnyTag(tag == null ? EndTag.INSTANCE : tag, new ByteBufOutputStream(this));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return this;
	}
}
