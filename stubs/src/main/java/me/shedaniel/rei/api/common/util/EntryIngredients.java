// Stand-in for REI: makes ingredients from item stacks.
package me.shedaniel.rei.api.common.util;

import java.util.Collection;

import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.entry.EntryStack;
import net.minecraft.world.item.ItemStack;

public final class EntryIngredients {
	private EntryIngredients() {
	}

	public static EntryIngredient ofItemStacks(Collection<ItemStack> stacks) {
		EntryIngredient ingredient = new EntryIngredient();
		for (ItemStack s : stacks) ingredient.add(new EntryStack<>(s.copy()));
		return ingredient;
	}
}
