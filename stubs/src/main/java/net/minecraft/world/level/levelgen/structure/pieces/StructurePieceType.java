// Stand-in for Minecraft: a registered kind of structure piece, read back from its tag.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public interface StructurePieceType {
	StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag);
}
