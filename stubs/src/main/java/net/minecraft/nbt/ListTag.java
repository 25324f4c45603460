// Stand-in for Minecraft: an NBT list; its elements share one tag type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();
	private byte type;

	public byte getId() {
		return TAG_LIST;
	}

	public byte getElementType() {
		return type;
	}

	public void write(DataOutput output) throws IOException {
		output.writeByte(list.isEmpty() ? TAG_END : type);
		output.writeInt(list.size());
		for (Tag tag : list) {
			tag.write(output);
		}
	}

	public ListTag copy() {
		ListTag copy = new ListTag();
		list.forEach(t -> copy.add(t.copy()));
		return copy;
	}

	public String getAsString() {
		return list.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]"));
	}

	public Tag get(int index) {
		return list.get(index);
	}

	public int size() {
		return list.size();
	}

	public Tag set(int index, Tag tag) {
		check(tag, list.size() == 1);
		return list.set(index, tag);
	}

	public void add(int index, Tag tag) {
		check(tag, list.isEmpty());
		list.add(index, tag);
	}

	/**
	 * The element type stays set after the last element is removed; Minecraft resets it to 0.
	 */
	public Tag remove(int index) {
		return list.remove(index);
	}

	public CompoundTag getCompound(int index) {
		return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
	}

	public String getString(int index) {
		// A non-string element gives "" here; Minecraft returns its text form.
		return index >= 0 && index < size() && get(index) instanceof StringTag s ? s.value() : "";
	}

	public double getDouble(int index) {
		return index >= 0 && index < size() && get(index) instanceof NumericTag n ? n.getAsDouble() : 0.0;
	}

	public float getFloat(int index) {
		return index >= 0 && index < size() && get(index) instanceof NumericTag n ? n.getAsFloat() : 0.0F;
	}

	/**
	 * An end tag is accepted as an element here; Minecraft refuses it.
	 */
	private void check(Tag tag, boolean onlyElement) {
		if (onlyElement || list.isEmpty()) {
			type = tag.getId();
		} else if (tag.getId() != type) {
			throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
		}
	}

	@Override
	public String toString() {
		return getAsString();
	}
}
