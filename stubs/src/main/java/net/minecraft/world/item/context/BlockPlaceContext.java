// Stand-in for Minecraft: an item used on a block to place another.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos pos;

	public BlockPlaceContext(UseOnContext context) {
		super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
		// Only air is replaced here; Minecraft also replaces grass, snow layers and fluids.
		BlockPos clicked = context.getClickedPos();
		// The block goes in the clicked spot when that is empty, else against the clicked face.
		this.pos = getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(context.getClickedFace());
	}

	@Override
	public BlockPos getClickedPos() {
		return pos;
	}
}
