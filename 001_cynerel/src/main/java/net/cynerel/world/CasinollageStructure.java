/*
 * Decides where a Casinollage generates. For the chunk under test it takes the lowest height over
 * a SIZE by SIZE footprint and rejects plots at or below sea level. Otherwise it anchors a single
 * CasinollagePiece at the chunk's minimum block corner at that height.
 */
package net.cynerel.world;

import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/** The Casinollage: a small village of houses around a casino. */
public class CasinollageStructure extends Structure {
    public static final MapCodec<CasinollageStructure> CODEC = simpleCodec(CasinollageStructure::new);

    public CasinollageStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunk = context.chunkPos();
        // Using the lowest height puts the plot's ground layer at the footprint's lowest sampled
        // point.
        int surface = getLowestY(context, CasinollagePiece.SIZE, CasinollagePiece.SIZE);
        // A surface exactly at sea level is also rejected.
        if (surface <= context.chunkGenerator().getSeaLevel()) return Optional.empty(); // no underwater plots
        BlockPos origin = new BlockPos(chunk.getMinBlockX(), surface, chunk.getMinBlockZ());
        return Optional.of(new GenerationStub(origin, pieces -> pieces.addPiece(new CasinollagePiece(origin))));
    }

    @Override
    public StructureType<?> type() {
        return CynerelWorldgen.CASINOLLAGE;
    }
}
