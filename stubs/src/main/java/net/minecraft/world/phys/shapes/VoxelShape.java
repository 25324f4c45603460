// Stand-in for Minecraft: a block's shape as a list of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
	final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	// Every factory here makes a single box.
	public AABB bounds() { return boxes.getFirst(); }
}
