// Stand-in for NeoForge: an event bus (a mod's own bus or NeoForge.EVENT_BUS).
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus {
	<T extends Event> void addListener(Consumer<T> listener);

	<T extends Event> void addListener(Class<T> type, Consumer<T> listener);

	<T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);

	<T extends Event> T post(T event);
}
