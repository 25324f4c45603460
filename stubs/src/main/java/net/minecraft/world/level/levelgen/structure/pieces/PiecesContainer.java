// Stand-in for Minecraft: the pieces of one structure start.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public record PiecesContainer(List<StructurePiece> pieces) {
	public BoundingBox calculateBoundingBox() {
		// No pieces throws NoSuchElementException here; the game throws IllegalStateException.
		BoundingBox box = pieces.getFirst().getBoundingBox();
		for (StructurePiece p : pieces) {
			BoundingBox b = p.getBoundingBox();
			box = new BoundingBox(Math.min(box.minX(), b.minX()), Math.min(box.minY(), b.minY()), Math.min(box.minZ(), b.minZ()),
				Math.max(box.maxX(), b.maxX()), Math.max(box.maxY(), b.maxY()), Math.max(box.maxZ(), b.maxZ()));
		}
		return box;
	}
}
