// Stand-in for NeoForge: the config directory inside the game directory.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	CONFIGDIR("config");

	private static Path gameDir = Path.of("run").toAbsolutePath();
	private final String sub;

	FMLPaths(String sub) {
		this.sub = sub;
	}

	public Path get() {
		return gameDir.resolve(sub);
	}

	// Set by the game before the mods load.
	public static void setGameDir(Path dir) {
		gameDir = dir.toAbsolutePath().normalize();
	}
}
