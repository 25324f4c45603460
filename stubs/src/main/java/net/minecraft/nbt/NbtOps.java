// Stand-in for Minecraft: lets codecs read and write NBT tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();

	protected NbtOps() {
	}

	public Tag empty() {
		return EndTag.INSTANCE;
	}

	public Tag createNumeric(Number value) {
		return DoubleTag.valueOf(value.doubleValue());
	}

	public Tag createByte(byte value) {
		return ByteTag.valueOf(value);
	}

	public Tag createShort(short value) {
		return ShortTag.valueOf(value);
	}

	public Tag createInt(int value) {
		return IntTag.valueOf(value);
	}

	public Tag createLong(long value) {
		return LongTag.valueOf(value);
	}

	public Tag createFloat(float value) {
		return FloatTag.valueOf(value);
	}

	public Tag createString(String value) {
		return StringTag.valueOf(value);
	}

	public Tag createList(Stream<Tag> values) {
		ListTag list = new ListTag();
		values.forEach(list::add);
		return list;
	}

	public Tag createMap(Stream<Pair<Tag, Tag>> entries) {
		CompoundTag tag = new CompoundTag();
		// Any key tag is taken by its text here; Minecraft refuses keys that are not string tags.
		entries.forEach(p -> tag.put(p.getFirst().getAsString(), p.getSecond()));
		return tag;
	}

	public DataResult<Number> getNumberValue(Tag input) {
		return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
	}

	public DataResult<String> getStringValue(Tag input) {
		return input instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + input);
	}

	public DataResult<Stream<Tag>> getStream(Tag input) {
		if (input instanceof ListTag list) {
			return DataResult.success(list.stream());
		}
		if (input instanceof IntArrayTag array) {
			return DataResult.success(Arrays.stream(array.getAsIntArray()).mapToObj(IntTag::valueOf));
		}
		return DataResult.error(() -> "Not a list: " + input);
	}

	public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
		return input instanceof CompoundTag tag
				? DataResult.success(tag.getAllKeys().stream().map(k -> Pair.of(createString(k), tag.get(k))))
				: DataResult.error(() -> "Not a map: " + input);
	}

	@Override
	public String toString() {
		return "NBT";
	}
}
