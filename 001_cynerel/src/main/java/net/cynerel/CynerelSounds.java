/*
 * Registers three sound events under the mod namespace while the sound registry is open, and keeps
 * them in static fields that stay null until register has run.
 */
package net.cynerel;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class CynerelSounds {
    private CynerelSounds() {}

    public static SoundEvent ROULETTE_TICK;
    public static SoundEvent ROULETTE_STOP;
    public static SoundEvent CARD_DEAL;

    public static void register() {
        ROULETTE_TICK = register("roulette_tick");
        ROULETTE_STOP = register("roulette_stop");
        CARD_DEAL = register("card_deal");
    }

    /**
     * The same id serves as the registry key and as the sound's location; a variable-range event
     * uses the default hearing range.
     */
    private static SoundEvent register(String name) {
        ResourceLocation id = Cynerel.id(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
