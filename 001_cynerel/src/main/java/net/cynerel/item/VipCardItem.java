/*
 * When a server-side player uses the card, it looks up their VIP tier, points and reputation and
 * sends them as one gold translated status line. If the tier's next() is a different tier, a
 * second gray line names that tier and its points threshold. On the client nothing is sent.
 */
package net.cynerel.item;

import net.cynerel.casino.CynerelPlayerData;
import net.cynerel.casino.Vip;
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

public class VipCardItem extends Item {
    public VipCardItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer sp) {
            Vip.Tier tier = Vip.tier(sp);
            Vip.Tier next = tier.next();
            sp.sendSystemMessage(CoreUtil.tr("cynerel.vip.status",
                    CoreUtil.tr("cynerel.vip.tier." + tier.key), Vip.points(sp),
                    CynerelPlayerData.of(sp).reputation).withStyle(ChatFormatting.GOLD));
            // When next() returns the same tier, the follow-up line is skipped.
            if (next != tier) {
                sp.sendSystemMessage(CoreUtil.tr("cynerel.vip.next",
                        CoreUtil.tr("cynerel.vip.tier." + next.key), next.points).withStyle(ChatFormatting.GRAY));
            }
        }
        // SUCCESS is returned on both sides, and the held stack is handed back as is, so using the
        // card does not consume it.
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, player.getItemInHand(hand));
    }
}
