package net.cynerel.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * The Casinollage, second generation. The {@code style} field ("classic" /
 * "hellish", default "classic") is read from the structure JSON and passed to
 * the piece, which builds the matching layout; "hellish" looks for a Nether
 * floor instead of the surface.
 */
public class CasinollageV2Structure extends Structure {
    public static final MapCodec<CasinollageV2Structure> CODEC = RecordCodecBuilder.mapCodec(i ->
            i.group(
                    settingsCodec(i),
                    Codec.STRING.optionalFieldOf("style", "classic").forGetter(s -> s.style)
            ).apply(i, CasinollageV2Structure::new));

    private final String style;

    public CasinollageV2Structure(StructureSettings settings, String style) {
        super(settings);
        this.style = style;
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunk = context.chunkPos();
        // Footprint edge length in blocks; sets the sampled columns and the lowest-Y area.
        int size = CasinollagePieceV2.SIZE;
        int floorY;
        if ("hellish".equals(style)) {
            // The Nether has no usable heightmap: find a solid floor with open headroom
            // and no fluid from a few sampled column points.
            floorY = netherFloor(context, chunk.getMinBlockX(), chunk.getMinBlockZ(), size);
            // No floor found in the scanned range means no village in this chunk.
            if (floorY < 0) return Optional.empty();
        } else {
            floorY = getLowestY(context, size, size);
            if (floorY <= context.chunkGenerator().getSeaLevel()) return Optional.empty(); // no ocean plots
        }
        BlockPos origin = new BlockPos(chunk.getMinBlockX(), floorY, chunk.getMinBlockZ());
        return Optional.of(new GenerationStub(origin,
                pieces -> pieces.addPiece(new CasinollagePieceV2(origin, style))));
    }

    /** Returns the lowest Y from 33 up to 99 where every sampled column (corners and centre)
     *  has a solid floor without fluid and air 1 and 6 blocks above it, or -1. */
    private static int netherFloor(GenerationContext ctx, int originX, int originZ, int size) {
        // Only the four corners and the centre are checked, so uneven ground between them can go
        // unnoticed.
        int[][] pts = {{0, 0}, {size - 1, 0}, {0, size - 1}, {size - 1, size - 1}, {size / 2, size / 2}};
        NoiseColumn[] columns = new NoiseColumn[pts.length];
        for (int i = 0; i < pts.length; i++) {
            columns[i] = ctx.chunkGenerator().getBaseColumn(originX + pts[i][0], originZ + pts[i][1],
                    ctx.heightAccessor(), ctx.randomState());
        }
        // Scans upward, so the lowest qualifying level wins; y + 6 stays at most 105.
        for (int y = 33; y < 100; y++) {
            boolean ok = true;
            for (NoiseColumn col : columns) {
                BlockState floor = col.getBlock(y);
                // Floor must be solid and dry, with air directly above and again six up;
                // intermediate heights are not checked.
                if (floor.isAir() || !floor.getFluidState().isEmpty()
                        || !col.getBlock(y + 1).isAir() || !col.getBlock(y + 6).isAir()) {
                    ok = false;
                    break;
                }
            }
            if (ok) return y;
        }
        return -1;
    }

    @Override
    public StructureType<?> type() {
        return CynerelWorldgen.CASINOLLAGE_V2;
    }
}
