// Stand-in for Minecraft: the game modes.
package net.minecraft.world.level;

public enum GameType {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

	public int getId() {
		return ordinal();
	}

	public String getName() {
		return name().toLowerCase();
	}

	public static GameType byId(int id) {
		return id >= 0 && id < values().length ? values()[id] : SURVIVAL;
	}

	public static GameType byName(String name, GameType fallback) {
		for (GameType t : values()) if (t.getName().equals(name)) return t;
		return fallback;
	}
}
