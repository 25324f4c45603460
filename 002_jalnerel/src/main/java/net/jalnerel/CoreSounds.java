/*
 * Registers four sound events in the built-in sound event registry and keeps the registered
 * instances in static fields, which stay null until register() runs during the sound event
 * registration phase.
 */
package net.jalnerel;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class CoreSounds {

	public static SoundEvent SLOT_SPIN;
	public static SoundEvent SLOT_STOP;
	public static SoundEvent CHIP_PLACE;
	public static SoundEvent CASINO_WIN;

	private CoreSounds() {}

	public static void register() {
		SLOT_SPIN = register("slot_spin");
		SLOT_STOP = register("slot_stop");
		CHIP_PLACE = register("chip_place");
		CASINO_WIN = register("casino_win");
	}

	private static SoundEvent register(String name) {
		ResourceLocation id = JalneRel.id(name);
		return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}
}
