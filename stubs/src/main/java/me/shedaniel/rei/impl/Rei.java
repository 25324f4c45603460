// Stand-in for REI: runs the client plugins as REI does (every category, then every display) and lists what they registered.
package me.shedaniel.rei.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.gui.widgets.Widget;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.plugin.common.displays.DefaultInformationDisplay;
import net.minecraft.network.chat.Component;

public final class Rei {
	private final Map<CategoryIdentifier<?>, DisplayCategory<?>> categories = new LinkedHashMap<>();
	private final Map<CategoryIdentifier<?>, List<Display>> displays = new LinkedHashMap<>();
	private final List<DefaultInformationDisplay> info = new ArrayList<>();
	private final List<String> problems = new ArrayList<>();

	private Rei() {
	}

	public static Rei load(List<REIClientPlugin> plugins) {
		Rei rei = new Rei();
		CategoryRegistry categories = new CategoryRegistry() {
			@Override
			public <T extends Display> void add(DisplayCategory<T> category) {
				if (rei.categories.putIfAbsent(category.getCategoryIdentifier(), category) != null) throw new IllegalArgumentException("Duplicate category " + category.getCategoryIdentifier());
				rei.displays.put(category.getCategoryIdentifier(), new ArrayList<>());
			}
		};
		DisplayRegistry displays = display -> {
			// Information pages belong to REI's own information category.
			if (display instanceof DefaultInformationDisplay page) {
				rei.info.add(page);
				return;
			}
			List<Display> list = rei.displays.get(display.getCategoryIdentifier());
			if (list == null) throw new IllegalArgumentException("No category " + display.getCategoryIdentifier());
			list.add(display);
		};
		for (REIClientPlugin p : plugins) rei.call(p, () -> p.registerCategories(categories));
		for (REIClientPlugin p : plugins) rei.call(p, () -> p.registerDisplays(displays));
		return rei;
	}

	private void call(REIClientPlugin plugin, Runnable step) {
		try {
			step.run();
		} catch (RuntimeException e) {
			problems.add("plugin " + plugin.getClass().getName() + " failed: " + e);
		}
	}

	/** Every category with its displays as REI would lay them out, then the information pages. */
	public List<String> lines() {
		List<String> lines = new ArrayList<>(problems);
		categories.forEach((id, category) -> {
			List<Display> list = displays.get(id);
			lines.add("category " + id + " \"" + category.getTitle().getString() + "\" (" + list.size() + " displays)");
			for (Display d : list) lines.add("  " + show(category, d));
		});
		for (DefaultInformationDisplay page : info) {
			List<String> entries = new ArrayList<>(), text = new ArrayList<>();
			for (EntryIngredient in : page.getInputEntries()) in.forEach(e -> entries.add(e.toString()));
			for (Component c : page.getTexts()) text.add(c.getString());
			lines.add("info " + page.getName().getString() + " [" + String.join(", ", entries) + "]: " + String.join(" ", text));
		}
		return lines;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Display> String show(DisplayCategory<T> category, Display display) {
		List<String> parts = new ArrayList<>();
		// Bounds start at 0,0 here; REI gives each display its place on screen.
		for (Widget w : category.setupDisplay((T) display, new Rectangle(0, 0, category.getDisplayWidth((T) display), category.getDisplayHeight()))) {
			if (!w.shows().isEmpty()) parts.add(w.shows());
		}
		return String.join(" | ", parts);
	}
}
