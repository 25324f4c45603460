package net.jalnerel.util;

import java.util.function.Function;

/** Builds {@link Event}s; kept here because the Event constructor is package-private. */
public final class EventFactory {

	private EventFactory() {}

	/**
	 * The factory turns the current listener array into one invoker; the event calls it again on
	 * every registration, so it must not keep state of its own.
	 */
	public static <T> Event<T> createArrayBacked(Class<T> type, Function<T[], T> invokerFactory) {
		// No listener is registered here; the event itself builds each invoker.
		return new Event<>(type, invokerFactory);
	}
}
