// Stand-in for REI: a point on the screen.
package me.shedaniel.math;

public class Point {
	public int x, y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
