// Stand-in for Minecraft: a block's colour on maps.
package net.minecraft.world.level.material;

/**
 * These hold no id or RGB value, unlike the game's.
 */
public final class MapColor {
	public static final MapColor NONE = new MapColor(), METAL = new MapColor(), SNOW = new MapColor(),
		WOOD = new MapColor(), QUARTZ = new MapColor(), COLOR_ORANGE = new MapColor(),
		COLOR_MAGENTA = new MapColor(), COLOR_YELLOW = new MapColor(), COLOR_LIGHT_GREEN = new MapColor(),
		COLOR_CYAN = new MapColor(), COLOR_PURPLE = new MapColor(), COLOR_BLUE = new MapColor(),
		COLOR_GREEN = new MapColor(), COLOR_RED = new MapColor(), GOLD = new MapColor();

	private MapColor() {
	}
}
