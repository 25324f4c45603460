// Stand-in for NeoForge: facts about how the game was started.
package net.neoforged.fml.loading;

public final class FMLLoader {
	private FMLLoader() {
	}

	// A player's game, not a development run: game tests stay off.
	public static boolean isProduction() {
		return true;
	}
}
