/*
 * Right-clicking this horizontally facing block on the server passes the player, the block
 * position and the block's fixed game number to CynerelCasino.open. The constructor takes one
 * shape and derives a quarter-turned copy by swapping its x and z bounds. getShape picks between
 * the two from the FACING value set at placement. The codec rebuilds a block with the same game
 * and shape from new properties.
 */
package net.cynerel.block;

import com.mojang.serialization.MapCodec;

import net.cynerel.casino.CynerelCasino;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Right-click a casino block to open its game.
 */
public class CasinoBlock extends HorizontalDirectionalBlock {

    /**
     * The game number this block passes to {@link CynerelCasino#open}.
     */
    private final int game;
    /**
     * Each instance keeps its own shape, as it stands facing north or south; facing east or west
     * it is turned a quarter.
     */
    private final VoxelShape shape;
    /**
     * Built from the bounds of shape, so it is a single box even if shape was made of several
     * boxes.
     */
    private final VoxelShape turned;
    /**
     * Kept per instance because simpleCodec only supplies properties; the lambda captures game and
     * shape so a decoded block matches this one.
     */
    private final MapCodec<CasinoBlock> codec;

    public CasinoBlock(int game, VoxelShape shape, Properties properties) {
        super(properties);
        this.game = game;
        this.shape = shape;
        // The shapes are centred on the block, so swapping x and z turns one a quarter.
        AABB box = shape.bounds();
        // Example: the slot machine box 2..14 in x and z is unchanged by the swap, while the race
        // board's 1..15 in x and 6..10 in z becomes 6..10 in x and 1..15 in z.
        this.turned = Shapes.box(box.minZ, box.minY, box.minX, box.maxZ, box.maxY, box.maxX);
        this.codec = simpleCodec(properties2 -> new CasinoBlock(game, shape, properties2));
        // The default facing is north, which uses shape as given.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    public int game() {
        return game;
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
        // The block faces back toward the player: a player looking north places a block facing
        // south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Axis X covers both east and west; north and south fall through to the untouched shape.
        return state.getValue(FACING).getAxis() == Direction.Axis.X ? turned : shape;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Only the server opens the game; the client still returns SUCCESS without doing any game
        // work.
        if (player instanceof ServerPlayer serverPlayer) {
            CynerelCasino.open(serverPlayer, pos, game);
        }
        return InteractionResult.SUCCESS;
    }
}
