// Stand-in for Minecraft: the item that places a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public String getDescriptionId() {
		return block.getDescriptionId();
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		return place(new BlockPlaceContext(context));
	}

	public InteractionResult place(BlockPlaceContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		// Only air is replaced here, where Minecraft accepts any replaceable block and checks for
		// entities in the way.
		if (!level.getBlockState(pos).isAir()) return InteractionResult.FAIL;
		BlockState state = block.getStateForPlacement(context);
		if (state == null || !level.setBlock(pos, state, 11)) return InteractionResult.FAIL;
		ItemStack stack = context.getItemInHand();
		stack.consume(1, context.getPlayer());
		return InteractionResult.SUCCESS;
	}
}
