// Stand-in for Minecraft: a sound the game can play (playback is inert here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
	private final ResourceLocation location;
	private final float range;

	private SoundEvent(ResourceLocation location, float range) {
		this.location = location;
		this.range = range;
	}

	public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
		return new SoundEvent(location, 16.0F);
	}

	public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) {
		return new SoundEvent(location, range);
	}

	public ResourceLocation getLocation() {
		return location;
	}

	public float getRange(float volume) {
		return volume > 1.0F ? volume * 16.0F : range;
	}

	@Override
	public String toString() {
		return location.toString();
	}
}
