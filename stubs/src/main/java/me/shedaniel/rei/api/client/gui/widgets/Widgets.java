// Stand-in for REI: makes the widgets categories lay out.
package me.shedaniel.rei.api.client.gui.widgets;

import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import net.minecraft.network.chat.Component;

/**
 * Points and bounds are ignored here, while REI places each widget it makes at the point or bounds
 * given.
 */
public final class Widgets {
	private Widgets() {
	}

	public static Widget createRecipeBase(Rectangle bounds) {
		return new Widget("");
	}

	public static Slot createSlot(Point point) {
		return new Slot();
	}

	public static Widget createArrow(Point point) {
		return new Widget("");
	}

	public static Widget createResultSlotBackground(Point point) {
		return new Widget("");
	}

	public static Label createLabel(Point point, Component text) {
		return new Label(text);
	}
}
