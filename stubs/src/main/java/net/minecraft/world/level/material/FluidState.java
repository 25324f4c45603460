// Stand-in for Minecraft: the fluid in a block space (none, water or lava).
package net.minecraft.world.level.material;

public final class FluidState {
	public static final FluidState EMPTY = new FluidState("empty"), WATER = new FluidState("water"), LAVA = new FluidState("lava");
	private final String name;

	private FluidState(String name) {
		this.name = name;
	}

	public boolean isEmpty() {
		return this == EMPTY;
	}

	@Override
	public String toString() {
		return name;
	}
}
