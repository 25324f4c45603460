// Stand-in for Minecraft: a plain sound with volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Unlike Minecraft, keeps no source, position, attenuation or looping flag.
 */
public class SimpleSoundInstance implements SoundInstance {
	private final ResourceLocation location;
	protected final float volume, pitch;

	public SimpleSoundInstance(ResourceLocation location, float volume, float pitch) {
		this.location = location;
		this.volume = volume;
		this.pitch = pitch;
	}

	public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
		return new SimpleSoundInstance(sound.getLocation(), volume, pitch);
	}
}
