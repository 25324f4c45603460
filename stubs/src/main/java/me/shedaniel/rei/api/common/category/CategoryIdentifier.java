// Stand-in for REI: names a display category; displays and categories meet by it.
package me.shedaniel.rei.api.common.category;

import me.shedaniel.rei.api.common.display.Display;
import net.minecraft.resources.ResourceLocation;

public final class CategoryIdentifier<D extends Display> {
	private final ResourceLocation id;

	private CategoryIdentifier(ResourceLocation id) {
		this.id = id;
	}

	public static <D extends Display> CategoryIdentifier<D> of(ResourceLocation id) {
		return new CategoryIdentifier<>(id);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CategoryIdentifier<?> other && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
