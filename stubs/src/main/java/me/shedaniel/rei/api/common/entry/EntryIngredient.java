// Stand-in for REI: the entries that may fill one slot.
package me.shedaniel.rei.api.common.entry;

import java.util.ArrayList;

public final class EntryIngredient extends ArrayList<EntryStack<?>> {
	public EntryIngredient() {
	}
}
