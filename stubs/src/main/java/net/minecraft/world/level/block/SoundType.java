// Stand-in for Minecraft: a block's sound group (playback is inert).
package net.minecraft.world.level.block;

public class SoundType {
	public static final SoundType WOOD = new SoundType(), STONE = new SoundType(), METAL = new SoundType(),
		GLASS = new SoundType(), WOOL = new SoundType(), BONE_BLOCK = new SoundType();

	private SoundType() {
	}
}
