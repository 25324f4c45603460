// Stand-in for Minecraft: a named block state property with a fixed set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/**
 * Properties compare by identity here; the game's compare by name and value class.
 */
public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final Class<T> clazz;
	private final List<T> values;

	protected Property(String name, Class<T> clazz, List<T> values) {
		this.name = name;
		this.clazz = clazz;
		this.values = List.copyOf(values);
	}

	public String getName() {
		return name;
	}

	public Class<T> getValueClass() {
		return clazz;
	}

	public List<T> getPossibleValues() {
		return values;
	}

	public abstract String getName(T value);

	public Optional<T> getValue(String text) {
		return values.stream().filter(v -> getName(v).equals(text)).findFirst();
	}

	@Override
	public String toString() {
		return name;
	}
}
