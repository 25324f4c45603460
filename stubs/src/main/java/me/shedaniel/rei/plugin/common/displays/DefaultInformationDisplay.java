// Stand-in for REI: REI's own information page about some entries: a name and lines of text.
package me.shedaniel.rei.plugin.common.displays;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class DefaultInformationDisplay implements Display {
	private static final CategoryIdentifier<DefaultInformationDisplay> INFO = CategoryIdentifier.of(ResourceLocation.fromNamespaceAndPath("rei", "information"));
	private final EntryIngredient entries;
	private final Component name;
	private final List<Component> texts = new ArrayList<>();

	protected DefaultInformationDisplay(EntryIngredient entries, Component name) {
		this.entries = entries;
		this.name = name;
	}

	public static DefaultInformationDisplay createFromEntries(EntryIngredient entries, Component name) {
		return new DefaultInformationDisplay(entries, name);
	}

	public DefaultInformationDisplay line(Component line) {
		texts.add(line);
		return this;
	}

	public Component getName() {
		return name;
	}

	public List<Component> getTexts() {
		return texts;
	}

	@Override
	public List<EntryIngredient> getInputEntries() {
		return List.of(entries);
	}

	@Override
	public List<EntryIngredient> getOutputEntries() {
		return List.of();
	}

	@Override
	public CategoryIdentifier<?> getCategoryIdentifier() {
		return INFO;
	}
}
