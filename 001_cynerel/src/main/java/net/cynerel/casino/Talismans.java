package net.cynerel.casino;

import net.cynerel.CynerelItems;
import net.jalnerel.CoreUtil;
import net.jalnerel.casino.Casino;
import net.jalnerel.economy.Chips;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** Lucky charms: offhand trinkets (and the top hat) that bend game payouts a touch, plus
 *  VIP cashback on losses.
 *
 *  The multiplier is registered as a source in {@link CynerelModifiers}. */
public final class Talismans {
    public static final double CLOVER = 1.05;
    /** Rabbit foot multiplier; the foot wears down with every game played. */
    public static final double RABBIT_FOOT = 1.08;
    public static final int RABBIT_FOOT_USES = 50;
    /** Cursed cat paw: usually worse, now and then much better. */
    public static final double CAT_PAW_LOW = 0.7;
    public static final double CAT_PAW_HIGH = 3.0;
    /** Chance (percent) that the paw gives the high multiplier. */
    public static final int CAT_PAW_CHANCE = 10;

    private Talismans() {}

    public static void register() {
        CynerelModifiers.addSource(Talismans::multiplier);
        // Rabbit foot wear and cashback on every game.
        Casino.PLAYED.register((player, game, bet, payout, jackpot) -> {
            ItemStack off = player.getOffhandItem();
            if (off.is(CynerelItems.RABBIT_FOOT) && bet > 0) {
                // The foot wears only on games with a positive stake, so free plays don't use it
                // up.
                off.hurtAndBreak(1, player, EquipmentSlot.OFFHAND);
            }
            // Cashback is paid on every game, whatever the offhand item.
            cashback(player, bet, payout);
        });
    }

    /** The combined talisman multiplier for the player. */
    public static double multiplier(ServerPlayer player) {
        double mult = 1.0;
        ItemStack off = player.getOffhandItem();
        // Only the single offhand item is checked, so at most one of these charms applies.
        if (off.is(CynerelItems.FOUR_LEAF_CLOVER)) mult *= CLOVER;
        if (off.is(CynerelItems.RABBIT_FOOT)) mult *= RABBIT_FOOT;
        if (off.is(CynerelItems.CURSED_CAT_PAW)) {
            // The paw rolls anew on every call, so each payout evaluation may land on either
            // multiplier.
            mult *= player.getRandom().nextInt(100) < CAT_PAW_CHANCE ? CAT_PAW_HIGH : CAT_PAW_LOW;
        }
        // The top hat adds a small bonus.
        if (player.getItemBySlot(EquipmentSlot.HEAD).is(CynerelItems.TOP_HAT)) mult *= 1.02;
        return mult;
    }

    /** Pay a VIP-tier cut of the net loss back as chips. */
    public static long cashback(ServerPlayer player, long bet, long payout) {
        // Wins and break-even games refund nothing.
        if (payout >= bet) return 0;
        var tier = Vip.perks(player);
        // Integer division rounds down: a net loss of 90 at 5 percent refunds 4, and with no card
        // or the NONE tier it refunds 0.
        long refund = (bet - payout) * tier.cashback / 100;
        if (refund <= 0) return 0;
        Chips.give(player, refund);
        player.sendSystemMessage(CoreUtil.tr("cynerel.vip.cashback", refund), true);
        return refund;
    }
}
