// Stand-in for Minecraft: a two-part bed.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BedBlock extends HorizontalDirectionalBlock {
	public static final EnumProperty<BedPart> PART = BlockStateProperties.BED_PART;
	public BedBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(PART, BedPart.FOOT));
	}

	@Override
	protected MapCodec<? extends BedBlock> codec() {
		return simpleCodec(BedBlock::new);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Minecraft's bed also has an OCCUPIED property; here a bed state has only FACING and
		// PART.
		builder.add(FACING, PART);
	}
}
