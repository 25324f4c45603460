// Stand-in for REI: a mod's client plugin: its categories first, then its displays.
package me.shedaniel.rei.api.client.plugins;

import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;

public interface REIClientPlugin {
	default void registerCategories(CategoryRegistry registry) {
	}

	default void registerDisplays(DisplayRegistry registry) {
	}
}
