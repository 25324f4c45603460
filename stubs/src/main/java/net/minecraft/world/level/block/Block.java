// Stand-in for Minecraft: a block type, with its states and default state.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
	public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
	// Numeric state ids, handed out as states are first asked for.
	private static final List<BlockState> BY_ID = new ArrayList<>();
	private static final Map<BlockState, Integer> IDS = new IdentityHashMap<>();

	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultBlockState;

	public Block(Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		createBlockStateDefinition(builder);
		stateDefinition = builder.create(BlockState::new);
		registerDefaultState(stateDefinition.any());
	}

	@Override
	protected MapCodec<? extends Block> codec() {
		return CODEC;
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected final void registerDefaultState(BlockState state) {
		defaultBlockState = state;
	}

	public final BlockState defaultBlockState() {
		return defaultBlockState;
	}

	public StateDefinition<Block, BlockState> getStateDefinition() {
		return stateDefinition;
	}

	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState();
	}

	public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
	}

	/**
	 * Ids are handed out in the order states are first asked for, so a state's id depends on call
	 * order. Minecraft numbers every state once, when blocks are registered. A null state gives 0
	 * in both.
	 */
	public static synchronized int getId(BlockState state) {
		if (state == null) return 0;
		return IDS.computeIfAbsent(state, s -> {
			BY_ID.add(s);
			return BY_ID.size() - 1;
		});
	}

	public static void popResource(Level level, BlockPos pos, ItemStack stack) {
		if (level.isClientSide() || stack.isEmpty()) return;
		// The drop lands exactly at the block centre, with no random offset and no drop game-rule
		// check, unlike Minecraft.
		ItemEntity drop = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
		level.addFreshEntity(drop);
	}

	/** Drops what breaking the state yields: its own block item, unless it needs a tool (tools are not judged here). */
	public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Player player, ItemStack tool) {
		// The drop is always one of the block's own item. Minecraft rolls the block's loot table
		// instead.
		if (!state.requiresCorrectToolForDrops() && state.getBlock().asItem() != Items.AIR) {
			popResource(level, pos, new ItemStack(state.getBlock()));
		}
	}

	/** Called before a player breaks the block; returns the state being broken. */
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
		return state;
	}

	/** After a player broke the block: its drops. */
	public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
		dropResources(state, level, pos, blockEntity, player, tool);
	}

	/** The block item registered under this block's id. */
	@Override
	public Item asItem() {
		Item item = BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey(this));
		return item instanceof BlockItem bi && bi.getBlock() == this ? item : Items.AIR;
	}

	public String getDescriptionId() {
		var id = BuiltInRegistries.BLOCK.getKey(this);
		return "block." + id.getNamespace() + "." + id.getPath();
	}

	@Override
	public String toString() {
		return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
	}
}
