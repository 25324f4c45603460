/*
 * Defines a decorative block with one of four horizontal facings and a fixed outline, which is
 * swapped for a quarter-turned copy when the block faces east or west. The constructor builds both
 * shapes once, placement picks the facing, and getShape reads that facing back from the block
 * state.
 */
package net.cynerel.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** horizontally facing decoration with a fixed shape. */
public class DecorBlock extends HorizontalDirectionalBlock {
    /**
     * The shape as it stands facing north or south; facing east or west it is turned a quarter.
     */
    private final VoxelShape shape;
    /**
     * Built from the bounding box alone, so it is a single cuboid even when shape is made of
     * several.
     */
    private final VoxelShape turned;

    private final MapCodec<DecorBlock> codec;

    public DecorBlock(VoxelShape shape, BlockBehaviour.Properties props) {
        super(props);
        this.shape = shape;
        // The shapes are centred on the block, so swapping x and z turns one a quarter.
        AABB box = shape.bounds();
        this.turned = Shapes.box(box.minZ, box.minY, box.minX, box.maxZ, box.maxY, box.maxX);
        // The codec rebuilds a block with this same shape and the decoded properties.
        this.codec = simpleCodec(p -> new DecorBlock(shape, p));
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The block faces the placer, so a player looking east places it facing west.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level,
                                  BlockPos pos, CollisionContext context) {
        // Facing west has axis X, so that block gets turned, while north and south return shape
        // unchanged.
        return state.getValue(FACING).getAxis() == Direction.Axis.X ? turned : shape;
    }
}
