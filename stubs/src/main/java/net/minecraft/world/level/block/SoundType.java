// Stand-in for Minecraft: a block's sound group (playback is inert, so only its loudness is kept).
package net.minecraft.world.level.block;

public class SoundType {
	public static final SoundType WOOD = new SoundType(1, 1), STONE = new SoundType(1, 1), METAL = new SoundType(1, 1.5F),
		GLASS = new SoundType(1, 1), WOOL = new SoundType(1, 1), BONE_BLOCK = new SoundType(1, 1);
	public final float volume, pitch;

	public SoundType(float volume, float pitch) {
		this.volume = volume;
		this.pitch = pitch;
	}
}
