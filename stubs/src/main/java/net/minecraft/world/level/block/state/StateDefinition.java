// Stand-in for Minecraft: the properties of a block and its states, made on demand and shared.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	private final O owner;
	private final List<Property<?>> properties;
	private final BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory;
	private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();

	private StateDefinition(O owner, List<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
		this.owner = owner;
		this.properties = List.copyOf(properties);
		this.factory = factory;
	}

	public Property<?> getProperty(String name) {
		for (Property<?> p : properties) if (p.getName().equals(name)) return p;
		return null;
	}

	/** Every property at its first value. */
	public S any() {
		Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
		for (Property<?> p : properties) values.put(p, p.getPossibleValues().get(0));
		return state(values);
	}

	/** The one shared state for these values, so states compare by identity as in the game. */
	public S state(Map<Property<?>, Comparable<?>> values) {
		// States are made on first request and cached by value map; the game builds every
		// combination up front.
		S s = states.get(values);
		if (s == null) {
			Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
			s = factory.apply(owner, java.util.Collections.unmodifiableMap(copy));
			states.put(copy, s);
		}
		return s;
	}

	public static class Builder<O, S> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		public Builder<O, S> add(Property<?>... props) {
			// A property added twice is skipped here; the game throws on a duplicate name.
			for (Property<?> p : props) if (!properties.contains(p)) properties.add(p);
			return this;
		}

		public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
			return new StateDefinition<>(owner, properties, factory);
		}
	}
}
