// Stand-in for Minecraft: the player's 36 slots (0-8 hotbar), 4 armor slots and the off hand, with the selected slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public static final int INVENTORY_SIZE = 36;
	public final List<ItemStack> items = slots(INVENTORY_SIZE);
	public final List<ItemStack> armor = slots(4);
	public final List<ItemStack> offhand = slots(1);
	private final List<List<ItemStack>> compartments = List.of(items, armor, offhand);
	public final Player player;
	public int selected;

	public Inventory(Player player) {
		this.player = player;
	}

	private static List<ItemStack> slots(int size) {
		ItemStack[] slots = new ItemStack[size];
		Arrays.fill(slots, ItemStack.EMPTY);
		return Arrays.asList(slots);
	}

	public static boolean isHotbarSlot(int slot) {
		return slot >= 0 && slot < 9;
	}

	public ItemStack getSelected() {
		return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
	}

	public int getFreeSlot() {
		for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
		return -1;
	}

	// Fills stacks of the same item first (the selected one, then the off hand, then in order), then empty slots;
	// what fits leaves the given stack. True when all of it fitted.
	public boolean add(ItemStack stack) {
		return add(-1, stack);
	}

	public boolean add(int slot, ItemStack stack) {
		if (stack.isEmpty()) return false;
		if (slot >= 0) {
			if (!items.get(slot).isEmpty()) return false;
			items.set(slot, stack.copyAndClear());
			return true;
		}
		merge(getSelected(), stack);
		merge(offhand.get(0), stack);
		for (ItemStack s : items) merge(s, stack);
		while (!stack.isEmpty()) {
			int free = getFreeSlot();
			// When nothing more fits, Minecraft deletes the rest and returns true if the player's
			// abilities allow instant building; this stub ignores abilities.
			if (free < 0) return false;
			items.set(free, stack.split(stack.getMaxStackSize()));
		}
		return true;
	}

	private static void merge(ItemStack into, ItemStack from) {
		if (from.isEmpty() || into.isEmpty() || !ItemStack.isSameItemSameComponents(into, from)) return;
		int moved = Math.min(from.getCount(), into.getMaxStackSize() - into.getCount());
		if (moved <= 0) return;
		into.grow(moved);
		from.shrink(moved);
	}

	public void tick() {
		for (List<ItemStack> list : compartments)
			for (int i = 0; i < list.size(); i++)
				if (!list.get(i).isEmpty()) list.get(i).inventoryTick(player.level(), player, i, list == items && i == selected);
	}

	public void dropAll() {
		for (List<ItemStack> list : compartments)
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).isEmpty()) player.drop(list.get(i), true);
				list.set(i, ItemStack.EMPTY);
			}
	}

	// ---------- Container: slots 0-35 items, 36-39 armor, 40 off hand ----------

	public int getContainerSize() {
		return items.size() + armor.size() + offhand.size();
	}

	public boolean isEmpty() {
		for (List<ItemStack> list : compartments) for (ItemStack s : list) if (!s.isEmpty()) return false;
		return true;
	}

	private List<ItemStack> listOf(int[] slot) {
		for (List<ItemStack> list : compartments) {
			if (slot[0] < list.size()) return list;
			slot[0] -= list.size();
		}
		return null;
	}

	public ItemStack getItem(int slot) {
		int[] s = {slot};
		List<ItemStack> list = listOf(s);
		return list == null ? ItemStack.EMPTY : list.get(s[0]);
	}

	public void setItem(int slot, ItemStack stack) {
		int[] s = {slot};
		List<ItemStack> list = listOf(s);
		if (list != null) list.set(s[0], stack);
	}

	public void clearContent() {
		for (List<ItemStack> list : compartments) for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.EMPTY);
	}

	// ---------- saving: one compound per stack with its "Slot" (armor from 100, off hand 150) ----------

	public ListTag save(ListTag list) {
		int[] base = {0, 100, 150};
		for (int c = 0; c < 3; c++) {
			List<ItemStack> l = compartments.get(c);
			for (int i = 0; i < l.size(); i++) {
				if (l.get(i).isEmpty()) continue;
				CompoundTag tag = (CompoundTag) l.get(i).save(player.level().registryAccess());
				tag.putByte("Slot", (byte) (base[c] + i));
				list.add(tag);
			}
		}
		return list;
	}

	public void load(ListTag list) {
		clearContent();
		for (int i = 0; i < list.size(); i++) {
			CompoundTag tag = list.getCompound(i);
			int slot = tag.getByte("Slot") & 255;
			ItemStack stack = ItemStack.parseOptional(player.level().registryAccess(), tag);
			if (slot < items.size()) items.set(slot, stack);
			else if (slot >= 100 && slot < 100 + armor.size()) armor.set(slot - 100, stack);
			else if (slot >= 150 && slot < 150 + offhand.size()) offhand.set(slot - 150, stack);
		}
	}
}
