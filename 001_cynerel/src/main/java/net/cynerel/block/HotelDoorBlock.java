/*
 * A two-block door with the iron block-set type whose hand use is gated by Hotel.tryOpen. On the
 * server it resolves the lower half's position, asks Hotel whether this player may open the door,
 * and toggles it only if allowed, returning FAIL otherwise. Client-side clicks return SUCCESS
 * without toggling.
 */
package net.cynerel.block;

import net.cynerel.casino.Hotel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A hotel room door: a two-block iron door that opens by hand only when
 * {@link Hotel#tryOpen} lets the player in.
 */
public class HotelDoorBlock extends DoorBlock {

    public HotelDoorBlock(Properties properties) {
        // The iron set type gives iron door behaviour; this class's useWithoutItem override
        // supplies the hand opening.
        super(BlockSetType.IRON, properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (!(player instanceof ServerPlayer guest)) {
            return InteractionResult.SUCCESS;
        }
        // Both halves resolve to the lower position, so Hotel always sees one position per door.
        BlockPos lower = state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
        if (!Hotel.tryOpen(guest, lower)) {
            return InteractionResult.FAIL;
        }
        // Flips the door to the opposite of its current open value.
        setOpen(player, level, state, pos, !isOpen(state));
        return InteractionResult.SUCCESS;
    }
}
