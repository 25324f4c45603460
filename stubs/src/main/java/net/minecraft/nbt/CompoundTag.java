// Stand-in for Minecraft: an NBT map from names to tags; getters answer 0, "" or empty for a missing or mistyped key.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public final class CompoundTag implements Tag {
	// Carries the compound through any format, converted by shape.
	public static final Codec<CompoundTag> CODEC = new Codec<>() {
		public <T> DataResult<T> encode(CompoundTag input, DynamicOps<T> ops, T prefix) {
			return DataResult.success(NbtOps.INSTANCE.convertTo(ops, input.copy()));
		}

		public <T> DataResult<Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input) {
			return ops.convertTo(NbtOps.INSTANCE, input) instanceof CompoundTag tag ? DataResult.success(Pair.of(tag, ops.empty()))
					: DataResult.error(() -> "Not a compound tag: " + input);
		}
	};
	/**
	 * Keeps insertion order, so keys are written and printed in the order they were put; Minecraft
	 * uses a HashMap with no set order.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public byte getId() {
		return TAG_COMPOUND;
	}

	public void write(DataOutput output) throws IOException {
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			output.writeByte(e.getValue().getId());
			output.writeUTF(e.getKey());
			e.getValue().write(output);
		}
		output.writeByte(TAG_END);
	}

	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.put(k, v.copy()));
		return copy;
	}

	public String getAsString() {
		return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
	}

	public Set<String> getAllKeys() {
		return tags.keySet();
	}

	public int size() {
		return tags.size();
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}

	public Tag put(String key, Tag tag) {
		return tags.put(key, tag);
	}

	public void putByte(String key, byte value) {
		put(key, ByteTag.valueOf(value));
	}

	public void putShort(String key, short value) {
		put(key, ShortTag.valueOf(value));
	}

	public void putInt(String key, int value) {
		put(key, IntTag.valueOf(value));
	}

	public void putLong(String key, long value) {
		put(key, LongTag.valueOf(value));
	}

	public void putFloat(String key, float value) {
		put(key, FloatTag.valueOf(value));
	}

	public void putDouble(String key, double value) {
		put(key, DoubleTag.valueOf(value));
	}

	public void putBoolean(String key, boolean value) {
		putByte(key, (byte) (value ? 1 : 0));
	}

	public void putString(String key, String value) {
		put(key, StringTag.valueOf(value));
	}

	public void putIntArray(String key, int[] value) {
		put(key, new IntArrayTag(value));
	}

	public void putUUID(String key, UUID id) {
		long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
		putIntArray(key, new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo});
	}

	public Tag get(String key) {
		return tags.get(key);
	}

	public byte getTagType(String key) {
		Tag tag = tags.get(key);
		return tag == null ? TAG_END : tag.getId();
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	/**
	 * Exact type match only; Minecraft also treats type 99 as any number, which never matches
	 * here.
	 */
	public boolean contains(String key, int type) {
		return getTagType(key) == type;
	}

	public boolean hasUUID(String key) {
		return get(key) instanceof IntArrayTag t && t.getAsIntArray().length == 4;
	}

	public UUID getUUID(String key) {
		// A missing key throws NullPointerException and a non-array one ClassCastException here,
		// and ints past four are ignored; Minecraft throws IllegalArgumentException unless there
		// are exactly four ints.
		int[] a = ((IntArrayTag) get(key)).getAsIntArray();
		return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
	}

	private NumericTag number(String key) {
		return get(key) instanceof NumericTag n ? n : ByteTag.valueOf((byte) 0);
	}

	public byte getByte(String key) {
		return number(key).getAsByte();
	}

	public short getShort(String key) {
		return number(key).getAsShort();
	}

	public int getInt(String key) {
		return number(key).getAsInt();
	}

	public long getLong(String key) {
		return number(key).getAsLong();
	}

	public float getFloat(String key) {
		return number(key).getAsFloat();
	}

	public double getDouble(String key) {
		return number(key).getAsDouble();
	}

	public boolean getBoolean(String key) {
		return getByte(key) != 0;
	}

	public String getString(String key) {
		return get(key) instanceof StringTag s ? s.value() : "";
	}

	public int[] getIntArray(String key) {
		return get(key) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0];
	}

	public CompoundTag getCompound(String key) {
		return get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	public ListTag getList(String key, int elementType) {
		return get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType) ? l : new ListTag();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag c && c.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		return getAsString();
	}
}
