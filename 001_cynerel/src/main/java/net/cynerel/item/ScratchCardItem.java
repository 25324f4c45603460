/*
 * Right-clicking opens a casino window for the scratch-card game, but only when the user is a
 * server player. The player's block position, `TableGames.CARD_IN_HAND` and `CynerelGames.SCRATCH`
 * are passed to `Casino.open`.
 */
package net.cynerel.item;

import net.cynerel.casino.CynerelGames;
import net.cynerel.casino.games.TableGames;
import net.jalnerel.casino.Casino;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A scratch card — a lottery ticket played from the hand.
 * Right-click opens it in the {@link
 * net.jalnerel.casino.Casino} window.
 */
public class ScratchCardItem extends Item {
    public ScratchCardItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // On the client the player is not a `ServerPlayer`, so only the server opens the window.
        if (player instanceof ServerPlayer sp) {
            Casino.open(sp, player.blockPosition(), TableGames.CARD_IN_HAND, CynerelGames.SCRATCH);
        }
        // Success is returned on both sides, and the held card stack is returned without being
        // shrunk here.
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, player.getItemInHand(hand));
    }
}
