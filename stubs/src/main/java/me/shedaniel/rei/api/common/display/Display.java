// Stand-in for REI: one recipe-like page: its input and output entries and its category.
package me.shedaniel.rei.api.common.display;

import java.util.List;

import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.entry.EntryIngredient;

public interface Display {
	List<EntryIngredient> getInputEntries();

	List<EntryIngredient> getOutputEntries();

	CategoryIdentifier<?> getCategoryIdentifier();
}
