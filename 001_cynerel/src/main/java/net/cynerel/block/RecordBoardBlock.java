/*
 * Shows the casino records through Records.show when a player uses the block with an empty hand.
 * The block faces horizontally, and its outline is the shape passed to the constructor.
 */
package net.cynerel.block;

import com.mojang.serialization.MapCodec;

import net.cynerel.casino.Records;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A decorative board that shows the casino records to the player who uses it.
 */
public class RecordBoardBlock extends DecorBlock {
    private final MapCodec<RecordBoardBlock> codec;

    public RecordBoardBlock(VoxelShape shape, BlockBehaviour.Properties properties) {
        super(shape, properties);
        // simpleCodec only supplies block properties, so the lambda captures the constructor's
        // shape; a block rebuilt from the codec keeps that same shape.
        this.codec = simpleCodec(props -> new RecordBoardBlock(shape, props));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return codec;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only a server-side player is handed to Records.show, so the records are opened once, on
        // the server. SUCCESS is still returned on both sides.
        if (player instanceof ServerPlayer serverPlayer) {
            Records.show(serverPlayer);
        }
        return InteractionResult.SUCCESS;
    }
}
