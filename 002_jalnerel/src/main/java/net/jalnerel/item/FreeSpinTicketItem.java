/*
 * Right-clicking a free spin ticket on the server adds one free spin to the player's saved casino
 * stats, uses up one ticket from the hand and shows a gold message to the player.
 */
package net.jalnerel.item;

import net.jalnerel.CoreUtil;
import net.jalnerel.casino.CasinoSavedData;
import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FreeSpinTicketItem extends Item {
    public FreeSpinTicketItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer) {
            CasinoSavedData.get(serverPlayer.level().getServer()).stats(player.getUUID()).freeSpins++;
            player.getItemInHand(hand).consume(1, player);
            // The true flag shows the message above the hotbar instead of in chat.
            serverPlayer.sendSystemMessage(CoreUtil.tr("jalnerel.free_spin_ticket.used")
                    .withStyle(ChatFormatting.GOLD), true);
        }
        // sidedSuccess returns a success result on the client and a consume result on the server,
        // so both sides report the use as handled.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}
