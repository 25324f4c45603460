// Stand-in for REI: a slot widget showing entries, marked as an input or an output.
package me.shedaniel.rei.api.client.gui.widgets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.shedaniel.rei.api.common.entry.EntryStack;

public class Slot extends Widget {
	private final List<EntryStack<?>> entries = new ArrayList<>();
	private String role = "slot";

	Slot() {
		super("");
	}

	public Slot entries(Collection<? extends EntryStack<?>> stacks) {
		entries.addAll(stacks);
		return this;
	}

	public Slot markInput() {
		role = "in";
		return this;
	}

	public Slot markOutput() {
		role = "out";
		return this;
	}

	/**
	 * The background stays as it is here, while REI's Slot turns its background off.
	 */
	public Slot disableBackground() {
		return this;
	}

	@Override
	public String shows() {
		List<String> names = new ArrayList<>();
		for (EntryStack<?> e : entries) names.add(e.toString());
		return role + " " + String.join(" / ", names);
	}
}
