// Stand-in for NeoForge: the event bus behind every IEventBus; honours priority, cancellation and receiveCanceled.
package net.neoforged.bus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;

public final class EventBus implements IEventBus {
	// type null: a lambda or method reference whose event type the JVM does not reveal; it is tried and learns what it refuses.
	private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Object> consumer, Set<Class<?>> refused) {
	}

	private final List<Listener> listeners = new ArrayList<>();

	@Override
	public <T extends Event> void addListener(Consumer<T> listener) {
		// A listener with no type is tried on every event here, while NeoForge works out the
		// lambda's event type when it is added.
		add(EventPriority.NORMAL, false, null, listener);
	}

	@Override
	public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
		add(EventPriority.NORMAL, false, type, listener);
	}

	@Override
	public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
		add(priority, receiveCanceled, type, listener);
	}

	@SuppressWarnings("unchecked")
	private void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<?> listener) {
		listeners.add(new Listener(priority, receiveCanceled, type, (Consumer<Object>) listener, new HashSet<>()));
		// Stable sort: equal priorities keep the order they were added in.
		listeners.sort(Comparator.comparing(Listener::priority));
	}

	@Override
	public <T extends Event> T post(T event) {
		// A copy, since listeners may add listeners while the event runs.
		for (Listener l : List.copyOf(listeners)) {
			if (event instanceof ICancellableEvent c && c.isCanceled() && !l.receiveCanceled) continue;
			if (l.type != null) {
				if (l.type.isInstance(event)) l.consumer.accept(event);
				continue;
			}
			if (l.refused.contains(event.getClass())) continue;
			try {
				l.consumer.accept(event);
			} catch (ClassCastException e) {
				// The cast a method reference makes before calling its method fails on this frame (lambda frames are hidden);
				// a cast failing inside the listener's own code is a real error.
				StackTraceElement[] at = e.getStackTrace();
				if (at.length == 0 || !(at[0].getClassName().equals(EventBus.class.getName()) || at[0].getClassName().contains("$$Lambda"))) throw e;
				l.refused.add(event.getClass());
			}
		}
		return event;
	}
}
