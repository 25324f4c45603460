// Stand-in for NeoForge: game test registration; never posted, since this is a production game (FMLLoader.isProduction()).
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class RegisterGameTestsEvent extends Event {
	private final List<Class<?>> holders = new ArrayList<>();

	public void register(Class<?> testHolder) {
		holders.add(testHolder);
	}
}
