// Stand-in for Minecraft: reads and writes NBT in its binary form, gzip-compressed for save files.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
	private NbtIo() {
	}

	public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
		Files.createDirectories(path.toAbsolutePath().getParent());
		try (OutputStream out = Files.newOutputStream(path)) {
			writeCompressed(tag, out);
		}
	}

	public static void writeCompressed(CompoundTag tag, OutputStream stream) throws IOException {
		GZIPOutputStream gzip = new GZIPOutputStream(stream);
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(gzip));
		write(tag, out);
		out.flush();
		gzip.finish();
	}

	public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
		try (InputStream in = Files.newInputStream(path)) {
			return readCompressed(in, accounter);
		}
	}

	public static CompoundTag readCompressed(InputStream stream, NbtAccounter accounter) throws IOException {
		// The accounter is ignored, so no size or depth limit applies, unlike Minecraft.
		return read(new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream))), accounter);
	}

	public static void write(CompoundTag tag, DataOutput output) throws IOException {
		writeAnyTag(tag, output);
	}

	public static CompoundTag read(DataInput input, NbtAccounter accounter) throws IOException {
		if (readAnyTag(input, accounter) instanceof CompoundTag tag) {
			return tag;
		}
		throw new IOException("Root tag must be a named compound tag");
	}

	// A root tag carries a name; the game always leaves it empty.
	public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
		output.writeByte(tag.getId());
		if (tag.getId() != Tag.TAG_END) {
			output.writeUTF("");
			tag.write(output);
		}
	}

	public static Tag readAnyTag(DataInput input, NbtAccounter accounter) throws IOException {
		byte type = input.readByte();
		if (type == Tag.TAG_END) {
			return EndTag.INSTANCE;
		}
		input.readUTF();
		return readPayload(type, input);
	}

	private static Tag readPayload(byte type, DataInput in) throws IOException {
		switch (type) {
			case Tag.TAG_END: return EndTag.INSTANCE;
			case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
			case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
			case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
			case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
			case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
			case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
			case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
			case Tag.TAG_INT_ARRAY: {
				int[] data = new int[in.readInt()];
				for (int i = 0; i < data.length; i++) {
					data[i] = in.readInt();
				}
				return new IntArrayTag(data);
			}
			case Tag.TAG_LIST: {
				// An end element type with a nonzero size yields end tags here; Minecraft rejects
				// such a list.
				byte elementType = in.readByte();
				int size = in.readInt();
				ListTag list = new ListTag();
				for (int i = 0; i < size; i++) {
					list.add(readPayload(elementType, in));
				}
				return list;
			}
			case Tag.TAG_COMPOUND: {
				CompoundTag tag = new CompoundTag();
				for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) {
					String key = in.readUTF();
					tag.put(key, readPayload(t, in));
				}
				return tag;
			}
			// Byte and long arrays fail here, though Minecraft reads both kinds.
			default: throw new IOException("Unsupported NBT tag type " + type);
		}
	}
}
