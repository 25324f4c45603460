// Stand-in for Minecraft: a numbered set of item slots (an inventory, a chest).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	int getContainerSize();

	boolean isEmpty();

	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack stack);

	void clearContent();
}
