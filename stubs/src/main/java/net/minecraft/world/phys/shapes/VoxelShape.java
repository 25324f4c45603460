// Stand-in for Minecraft: a block's shape as a list of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
	final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	public boolean isEmpty() {
		return boxes.isEmpty();
	}

	public AABB bounds() {
		if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
		double a = 1, b = 1, c = 1, d = 0, e = 0, f = 0;
		for (AABB x : boxes) {
			a = Math.min(a, x.minX); b = Math.min(b, x.minY); c = Math.min(c, x.minZ);
			d = Math.max(d, x.maxX); e = Math.max(e, x.maxY); f = Math.max(f, x.maxZ);
		}
		return new AABB(a, b, c, d, e, f);
	}
}
