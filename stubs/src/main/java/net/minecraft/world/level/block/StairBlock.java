// Stand-in for Minecraft: stairs, facing one way.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class StairBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
	private final BlockState base;

	public StairBlock(BlockState base, Properties properties) {
		super(properties);
		this.base = base;
	}

	@Override
	protected MapCodec<? extends StairBlock> codec() {
		return simpleCodec(p -> new StairBlock(base, p));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Facing only. Minecraft stairs also keep half, shape and waterlogged.
		builder.add(FACING);
	}
}
