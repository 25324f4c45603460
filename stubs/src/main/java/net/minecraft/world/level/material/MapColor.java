// Stand-in for Minecraft: a block's colour on maps.
package net.minecraft.world.level.material;

public final class MapColor {
	public static final MapColor NONE = new MapColor(0), METAL = new MapColor(0xA7A7A7), SNOW = new MapColor(0xFFFFFF),
		WOOD = new MapColor(0x8F7748), QUARTZ = new MapColor(0xFFFCF5), COLOR_ORANGE = new MapColor(0xD87F33),
		COLOR_MAGENTA = new MapColor(0xB24CD8), COLOR_YELLOW = new MapColor(0xE5E533), COLOR_LIGHT_GREEN = new MapColor(0x7FCC19),
		COLOR_CYAN = new MapColor(0x4C7F99), COLOR_PURPLE = new MapColor(0x7F3FB2), COLOR_BLUE = new MapColor(0x334CB2),
		COLOR_GREEN = new MapColor(0x667F33), COLOR_RED = new MapColor(0x993333), GOLD = new MapColor(0xFAEE4D);
	public final int col;

	private MapColor(int col) {
		this.col = col;
	}
}
