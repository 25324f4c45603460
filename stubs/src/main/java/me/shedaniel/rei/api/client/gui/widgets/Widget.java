// Stand-in for REI: one piece of a display as REI lays it out; it tells what it shows.
package me.shedaniel.rei.api.client.gui.widgets;

public class Widget {
	private final String shows;

	Widget(String shows) {
		this.shows = shows;
	}

	/** What the widget shows, or "" for decoration. */
	public String shows() {
		return shows;
	}
}
