// Stand-in for Minecraft: a ladder on a wall.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class LadderBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

	public LadderBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected MapCodec<? extends LadderBlock> codec() {
		return simpleCodec(LadderBlock::new);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Facing only. Minecraft's ladder also has waterlogged and a thin shape.
		builder.add(FACING);
	}
}
