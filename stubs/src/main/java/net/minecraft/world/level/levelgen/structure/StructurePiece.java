// Stand-in for Minecraft: one part of a structure, laid out in local coordinates and placed clipped to a box.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import java.util.List;

public abstract class StructurePiece {
	private final StructurePieceType type;
	protected BoundingBox boundingBox;
	protected int genDepth;
	private Direction orientation;

	protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox box) {
		this.type = type;
		this.genDepth = genDepth;
		this.boundingBox = box;
	}

	public StructurePiece(StructurePieceType type, CompoundTag tag) {
		this(type, tag.getInt("GD"), box(tag.getIntArray("BB")));
		for (Direction d : Direction.values()) if (d.get2DDataValue() == tag.getInt("O") && d.getAxis() != Direction.Axis.Y) setOrientation(d);
	}

	private static BoundingBox box(int[] b) {
		// A tag whose box is not six ints gets a one-block box at the origin here; the game fails
		// to load it.
		return b.length == 6 ? new BoundingBox(b[0], b[1], b[2], b[3], b[4], b[5]) : new BoundingBox(0, 0, 0, 0, 0, 0);
	}

	protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);

	public abstract void postProcess(WorldGenLevel level, StructureManager structures, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunk, BlockPos pivot);

	public BoundingBox getBoundingBox() {
		return boundingBox;
	}

	public void setOrientation(Direction orientation) {
		this.orientation = orientation;
	}

	// Local x runs along the piece's width and local z away from its front; SOUTH maps both straight onto the box.
	protected int getWorldX(int x, int z) {
		if (orientation == null) return x;
		return switch (orientation) {
			case NORTH, SOUTH -> boundingBox.minX() + x;
			case WEST -> boundingBox.maxX() - z;
			default -> boundingBox.minX() + z;
		};
	}

	protected int getWorldY(int y) {
		return orientation == null ? y : boundingBox.minY() + y;
	}

	protected int getWorldZ(int x, int z) {
		if (orientation == null) return z;
		return switch (orientation) {
			case NORTH -> boundingBox.maxZ() - z;
			case SOUTH -> boundingBox.minZ() + z;
			default -> boundingBox.minZ() + x;
		};
	}

	protected BlockPos.MutableBlockPos getWorldPos(int x, int y, int z) {
		return new BlockPos.MutableBlockPos(getWorldX(x, z), getWorldY(y), getWorldZ(x, z));
	}

	protected void placeBlock(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox box) {
		BlockPos pos = getWorldPos(x, y, z);
		// The state goes in as given; the game first mirrors and rotates it to the piece's
		// orientation.
		if (box.isInside(pos)) level.setBlock(pos, state, 2);
	}

	protected BlockState getBlock(WorldGenLevel level, int x, int y, int z, BoundingBox box) {
		BlockPos pos = getWorldPos(x, y, z);
		return box.isInside(pos) ? level.getBlockState(pos) : Blocks.AIR.defaultBlockState();
	}

	/** Places a chest holding a roll of the loot table (vanilla rolls it when first opened; rolled at once here). */
	protected boolean createChest(WorldGenLevel level, BoundingBox box, RandomSource random, int x, int y, int z, ResourceKey<LootTable> lootTable) {
		BlockPos pos = getWorldPos(x, y, z).immutable();
		if (!box.isInside(pos) || level.getBlockState(pos).is(Blocks.CHEST)) return false;
		// The chest always takes its default state; the game, given no state, turns it toward an
		// open side.
		level.setBlock(pos, Blocks.CHEST.defaultBlockState(), 2);
		ChestBlockEntity chest = new ChestBlockEntity(pos, Blocks.CHEST.defaultBlockState());
		List<ItemStack> loot = LootTable.get(lootTable).getRandomItems(new LootParams.Builder(level.getLevel())
			.withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos)).create(LootContextParamSets.CHEST));
		// Items fill slots in order and those past the chest's size are dropped; the game scatters
		// them over shuffled empty slots.
		for (int i = 0; i < loot.size() && i < chest.getContainerSize(); i++) chest.setItem(i, loot.get(i));
		level.getLevel().setBlockEntity(chest);
		return true;
	}

	/** Fills the local box: its faces with edge, the inside with inner; existing air is kept when skipAir. */
	protected void generateBox(WorldGenLevel level, BoundingBox box, int x0, int y0, int z0, int x1, int y1, int z1, BlockState edge, BlockState inner, boolean skipAir) {
		for (int y = y0; y <= y1; y++) {
			for (int x = x0; x <= x1; x++) {
				for (int z = z0; z <= z1; z++) {
					if (skipAir && getBlock(level, x, y, z, box).isAir()) continue;
					boolean face = y == y0 || y == y1 || x == x0 || x == x1 || z == z0 || z == z1;
					placeBlock(level, face ? edge : inner, x, y, z, box);
				}
			}
		}
	}
}
