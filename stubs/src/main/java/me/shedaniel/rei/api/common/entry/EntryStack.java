// Stand-in for REI: one entry (here an item stack) shown in a slot.
package me.shedaniel.rei.api.common.entry;

import me.shedaniel.rei.api.client.gui.Renderer;
import net.minecraft.world.item.ItemStack;

public final class EntryStack<T> implements Renderer {
	private final T value;

	public EntryStack(T value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value instanceof ItemStack s ? s.getCount() + " " + s.getHoverName().getString() : String.valueOf(value);
	}
}
