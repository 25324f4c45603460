// Stand-in for Minecraft: a two-block door that opens and closes both halves together.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public class DoorBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
	public static final BooleanProperty OPEN = BlockStateProperties.OPEN;
	public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;
	private final BlockSetType type;

	public DoorBlock(BlockSetType type, Properties properties) {
		super(properties);
		this.type = type;
		registerDefaultState(stateDefinition.any().setValue(OPEN, false).setValue(HALF, DoubleBlockHalf.LOWER));
	}

	@Override
	protected MapCodec<? extends DoorBlock> codec() {
		return simpleCodec(p -> new DoorBlock(type, p));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Only half, facing and open are defined. Minecraft doors also keep hinge and powered.
		builder.add(HALF, FACING, OPEN);
	}

	public boolean isOpen(BlockState state) {
		return state.getValue(OPEN);
	}

	public void setOpen(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
		if (!state.is(this) || isOpen(state) == open) return;
		level.setBlock(pos, state.setValue(OPEN, open), 10);
		BlockPos other = otherHalf(state, pos);
		BlockState there = level.getBlockState(other);
		// Sets the other half directly. In Minecraft, setOpen changes only this half, and the
		// other copies it during its shape update.
		if (there.is(this)) level.setBlock(other, there.setValue(OPEN, open), 10);
	}

	private static BlockPos otherHalf(BlockState state, BlockPos pos) {
		return state.getValue(HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		if (!type.canOpenByHand()) return InteractionResult.PASS;
		setOpen(player, level, state, pos, !isOpen(state));
		return InteractionResult.SUCCESS;
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
		// Breaking one half takes the other with it.
		BlockPos other = otherHalf(state, pos);
		// In Minecraft, a half turns to air in its own shape update once the matching half is
		// gone.
		if (!next.is(this) && level.getBlockState(other).is(this)) level.setBlock(other, Blocks.AIR.defaultBlockState(), 35);
	}
}
