// Stand-in for REI: where plugins add display categories.
package me.shedaniel.rei.api.client.registry.category;

import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.common.display.Display;

public interface CategoryRegistry {
	<T extends Display> void add(DisplayCategory<T> category);
}
