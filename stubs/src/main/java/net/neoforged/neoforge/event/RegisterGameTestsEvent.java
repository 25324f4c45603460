// Stand-in for NeoForge: game test registration; never posted, since this is a production game (FMLLoader.isProduction()).
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class RegisterGameTestsEvent extends Event {
	public void register(Class<?> testHolder) {
	}
}
