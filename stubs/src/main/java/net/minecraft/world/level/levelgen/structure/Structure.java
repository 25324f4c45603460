// Stand-in for Minecraft: a structure (from its JSON settings) that finds where it starts and lays out pieces.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
	protected final StructureSettings settings;

	protected Structure(StructureSettings settings) {
		this.settings = settings;
	}

	protected static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(RecordCodecBuilder.Instance<S> instance) {
		return StructureSettings.CODEC.forGetter(s -> s.settings);
	}

	public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> factory) {
		return RecordCodecBuilder.mapCodec(i -> i.group(settingsCodec(i)).apply(i, factory));
	}

	protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

	public abstract StructureType<?> type();

	// Biomes are not judged here: the stand-in's levels have one biome each.
	public Optional<GenerationStub> findValidGenerationPoint(GenerationContext context) {
		return findGenerationPoint(context);
	}

	/** The lowest top-block height under the corners of a width x depth footprint from the chunk's corner. */
	protected static int getLowestY(GenerationContext context, int width, int depth) {
		int x = context.chunkPos().getMinBlockX(), z = context.chunkPos().getMinBlockZ();
		int low = Integer.MAX_VALUE;
		for (int[] c : new int[][] {{x, z}, {x + width - 1, z}, {x, z + depth - 1}, {x + width - 1, z + depth - 1}}) {
			low = Math.min(low, context.chunkGenerator().getFirstOccupiedHeight(c[0], c[1], Heightmap.Types.WORLD_SURFACE_WG, context.heightAccessor(), context.randomState()));
		}
		return low;
	}

	/** Which generation step the structure is built in, as its JSON says. */
	public record StructureSettings(String step) {
		/**
		 * Only step is read; Minecraft's settings also require biomes and read spawn overrides and
		 * terrain adaptation.
		 */
		public static final MapCodec<StructureSettings> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			Codec.STRING.optionalFieldOf("step", "surface_structures").forGetter(StructureSettings::step)
		).apply(i, StructureSettings::new));
	}

	public record GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {
	}

	public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
		public StructurePiecesBuilder getPiecesBuilder() {
			StructurePiecesBuilder builder = new StructurePiecesBuilder();
			generator.accept(builder);
			return builder;
		}
	}
}
