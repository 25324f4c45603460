package net.jalnerel.util;

/**
 * Minimal callback registry. The factory rebuilds the invoker from the current
 * listener array each time a listener is registered.
 */
public final class Event<T> {
	private final Class<T> type;
	private final java.util.function.Function<T[], T> factory;
	private T[] listeners;
	/**
	 * Volatile so invoker() needs no lock and sees the latest rebuilt invoker.
	 */
	private volatile T invoker;

	@SuppressWarnings("unchecked")
	Event(Class<T> type, java.util.function.Function<T[], T> factory) {
		this.type = type;
		this.factory = factory;
		this.listeners = (T[]) java.lang.reflect.Array.newInstance(type, 0);
		this.invoker = factory.apply(this.listeners);
	}

	public synchronized void register(T listener) {
		// Copy-on-write: readers calling invoker() never see a partly filled array, and the old
		// invoker keeps its own snapshot.
		T[] next = java.util.Arrays.copyOf(this.listeners, this.listeners.length + 1);
		next[this.listeners.length] = listener;
		this.listeners = next;
		this.invoker = this.factory.apply(this.listeners);
	}

	public T invoker() {
		return this.invoker;
	}

	Class<T> type() {
		return this.type;
	}
}
