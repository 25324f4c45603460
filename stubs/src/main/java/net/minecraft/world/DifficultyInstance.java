// Stand-in for Minecraft: the difficulty at a place and time (here the level's difficulty alone).
package net.minecraft.world;

public class DifficultyInstance {
	/**
	 * Every argument is ignored; the game derives a local difficulty from them.
	 */
	public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
	}
}
