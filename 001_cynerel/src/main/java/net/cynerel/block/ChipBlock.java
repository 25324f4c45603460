/*
 * When a neighbour of a chip block changes on the server, it checks whether that block is the
 * middle of a T: one chip block below, one on each side along east-west or north-south, and a
 * carved pumpkin or jack o'lantern directly above. On a match it clears all five blocks and spawns
 * a chip golem on the bottom block. The nearest player within 8 blocks becomes its owner and gets
 * the golem-builder advancement. tryBuildGolem is public and returns the golem or null, so other
 * code can run the same check.
 */
package net.cynerel.block;

import net.cynerel.advancement.CynerelAdvancements;
import net.cynerel.entity.CynerelEntities;
import net.cynerel.entity.ChipGolemEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Chip blocks stacked in a T under a carved pumpkin or jack o'lantern turn into a chip golem,
 * the way iron blocks build an iron golem.
 */
public class ChipBlock extends Block {

    public ChipBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos from,
                                   boolean movedByPiston) {
        // The default neighbour handling runs first; the golem check follows.
        super.neighborChanged(state, level, pos, block, from, movedByPiston);
        // Client levels skip the check, so only the server builds golems.
        if (level instanceof ServerLevel server) {
            tryBuildGolem(server, pos);
        }
    }

    /**
     * Builds the golem around a chip block if the shape is right: the head rests on this block,
     * and chips run below it and on both sides of it. Returns null otherwise.
     */
    public static ChipGolemEntity tryBuildGolem(ServerLevel level, BlockPos body) {
        // body is the middle of the T; placing a pumpkin on it triggers this through
        // neighborChanged.
        BlockState head = level.getBlockState(body.above());
        if (!head.is(Blocks.CARVED_PUMPKIN) && !head.is(Blocks.JACK_O_LANTERN)) {
            return null;
        }
        // body itself is checked too, because callers may pass any position to this public method.
        if (!isChips(level, body) || !isChips(level, body.below())) {
            return null;
        }
        Direction arm = null;
        // Both axes are tried; if both arms are complete, SOUTH, checked last, wins, and the
        // east-west chips stay in place.
        for (Direction side : new Direction[]{Direction.EAST, Direction.SOUTH}) {
            if (isChips(level, body.relative(side)) && isChips(level, body.relative(side.getOpposite()))) {
                arm = side;
            }
        }
        if (arm == null) {
            return null;
        }
        // If creation fails, nothing has been removed yet, so the blocks stay as built.
        ChipGolemEntity golem = CynerelEntities.CHIP_GOLEM.create(level);
        if (golem == null) {
            return null;
        }
        // The five positions are collected once, so the same list drives both the clearing and the
        // later neighbour updates.
        BlockPos[] parts = {body.above(), body, body.below(), body.relative(arm), body.relative(arm.getOpposite())};
        for (BlockPos part : parts) {
            level.levelEvent(2001, part, Block.getId(level.getBlockState(part)));
            level.setBlock(part, Blocks.AIR.defaultBlockState(), 2);
        }
        BlockPos feet = body.below();
        // The golem stands centred on the bottom block with zero yaw and pitch.
        golem.moveTo(feet.getX() + 0.5, feet.getY(), feet.getZ() + 0.5, 0.0F, 0.0F);
        ServerPlayer builder = (ServerPlayer) level.getNearestPlayer(
                feet.getX() + 0.5, feet.getY(), feet.getZ() + 0.5, 8.0, false);
        // With no player within 8 blocks, the golem still spawns, without an owner or an
        // advancement.
        if (builder != null) {
            golem.setOwner(builder);
            CynerelAdvancements.grant(builder, CynerelAdvancements.GOLEM_BUILDER);
        }
        level.addFreshEntity(golem);
        // The null player makes the sound play for everyone nearby.
        level.playSound(null, feet, SoundEvents.IRON_GOLEM_REPAIR, SoundSource.BLOCKS, 1.0F, 1.2F);
        // Neighbours are notified only after all five blocks are cleared and the golem is added.
        for (BlockPos part : parts) {
            level.updateNeighborsAt(part, Blocks.AIR);
        }
        return golem;
    }

    private static boolean isChips(Level level, BlockPos pos) {
        // Compares against the registered CHIP_BLOCK, so CynerelBlocks.register must have run
        // first.
        return level.getBlockState(pos).is(CynerelBlocks.CHIP_BLOCK);
    }
}
