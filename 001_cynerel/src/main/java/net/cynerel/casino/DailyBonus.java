/*
 * Grants each player at most one bonus per in-game day, tracked in the bonusDay of their player
 * record. A player with zero or fewer chips gets MERCY_CHIPS chips, and anyone else gets one free
 * spin in their casino stats. Either way a pickup sound plays.
 */
package net.cynerel.casino;

import net.jalnerel.CoreUtil;
import net.jalnerel.casino.CasinoSavedData;
import net.jalnerel.economy.Chips;
import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Once per in-game day: a mercy chip drip if dry, otherwise a free slot spin voucher.
 */
public final class DailyBonus {

    public static final int MERCY_CHIPS = 10;

    private DailyBonus() {
    }

    public static boolean claim(ServerPlayer player) {
        CynerelPlayerData.Record data = CynerelPlayerData.of(player);
        // The day index is day time divided by 24000, so day time 50000 falls on day 2.
        long day = player.level().getDayTime() / 24_000L;
        // A second claim on the same day returns false with no effect.
        if (data.bonusDay == day) return false;
        // The day is recorded before either reward is given.
        data.bonusDay = day;
        if (Chips.value(player) <= 0) {
            Chips.give(player, MERCY_CHIPS);
            player.sendSystemMessage(CoreUtil.tr("cynerel.bonus.mercy", MERCY_CHIPS).withStyle(ChatFormatting.GREEN));
        } else {
            var stats = CasinoSavedData.get(player.level().getServer()).stats(player.getUUID());
            stats.freeSpins++;
            player.sendSystemMessage(CoreUtil.tr("cynerel.bonus.free_spin").withStyle(ChatFormatting.GREEN));
        }
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.NEUTRAL, 0.8F, 1.2F);
        return true;
    }
}
