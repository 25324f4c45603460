/*
 * A letter that lifts a casino ban through Bans.pardon and is consumed only when the player was
 * actually banned. Otherwise a gray action-bar notice is sent and FAIL keeps the letter.
 */
package net.cynerel.item;

import net.cynerel.casino.Bans;
import net.jalnerel.CoreUtil;
import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PardonLetterItem extends Item {

    /** Instantiate the item. */
    public PardonLetterItem(Properties properties) {
        super(properties);
    }

    /** Lifts the player's ban, using up the letter (if banned). */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player,
                                                   InteractionHand hand) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            // the server decides.
            return new InteractionResultHolder<>(InteractionResult.SUCCESS,
                player.getItemInHand(hand));
        }

        if (!Bans.isBanned(serverPlayer)) {
            // The true flag sends the notice to the action bar rather than chat.
            serverPlayer.sendSystemMessage(
                CoreUtil.tr("cynerel.ban.not_banned")
                    .withStyle(ChatFormatting.GRAY), true);
            return new InteractionResultHolder<>(InteractionResult.FAIL,
                player.getItemInHand(hand));
        }

        // The ban is lifted before the letter is used up, and the green confirmation follows both
        // steps.
        Bans.pardon(serverPlayer);

        player.getItemInHand(hand).consume(1, player);

        serverPlayer.sendSystemMessage(
            CoreUtil.tr("cynerel.ban.pardoned")
                .withStyle(ChatFormatting.GREEN));

        return new InteractionResultHolder<>(InteractionResult.SUCCESS,
            player.getItemInHand(hand));
    }
}
