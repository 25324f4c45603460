// Stand-in for REI: something REI can draw, such as a category icon; drawing is inert.
package me.shedaniel.rei.api.client.gui;

public interface Renderer {
}
