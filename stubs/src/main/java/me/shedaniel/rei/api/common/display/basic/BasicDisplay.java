// Stand-in for REI: a display holding its inputs and outputs.
package me.shedaniel.rei.api.common.display.basic;

import java.util.List;
import java.util.Optional;

import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import net.minecraft.resources.ResourceLocation;

public abstract class BasicDisplay implements Display {
	protected List<EntryIngredient> inputs;
	protected List<EntryIngredient> outputs;
	/**
	 * Only stored here, while REI's BasicDisplay returns it from getDisplayLocation.
	 */
	protected Optional<ResourceLocation> location;

	public BasicDisplay(List<EntryIngredient> inputs, List<EntryIngredient> outputs, Optional<ResourceLocation> location) {
		this.inputs = inputs;
		this.outputs = outputs;
		this.location = location;
	}

	@Override
	public List<EntryIngredient> getInputEntries() {
		return inputs;
	}

	@Override
	public List<EntryIngredient> getOutputEntries() {
		return outputs;
	}
}
