// Stand-in for REI: a text widget.
package me.shedaniel.rei.api.client.gui.widgets;

import net.minecraft.network.chat.Component;

/**
 * Styling calls return the label unchanged here, whereas REI's Label applies the alignment, shadow
 * and colours it is given.
 */
public class Label extends Widget {
	Label(Component text) {
		super("text " + text.getString());
	}

	public Label leftAligned() {
		return this;
	}

	public Label noShadow() {
		return this;
	}

	public Label color(int lightModeColor, int darkModeColor) {
		return this;
	}
}
