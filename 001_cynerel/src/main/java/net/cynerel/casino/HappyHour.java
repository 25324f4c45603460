/*
 * Plans and runs one server-wide bonus window held in static fields. tick acts when the server
 * tick count leaves remainder 7 modulo 20. It rolls a start time once per overworld day and calls
 * start when the day time reaches it. start sets until to overworld game time plus LENGTH and
 * alerts players inside villages. register adds a modifier source returning MULTIPLIER for players
 * who pass active and 1.0 otherwise, and stop ends the window by zeroing until.
 */
package net.cynerel.casino;

import net.cynerel.CynerelEvents;
import net.jalnerel.CoreUtil;
import net.minecraft.ChatFormatting;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Random happy hour: a x1.25 earnings modifier inside casino villages. Rolls once per in-game
 * day to start at a random time of the night; lasts 2400 ticks.
 */
public final class HappyHour {

    public static final double MULTIPLIER = 1.25;
    public static final int LENGTH = 2_400;

    /**
     * until is the game time at which the window ends, with 0 meaning none; active compares it
     * with the player's own level time, while running uses the overworld's.
     */
    private static long until;
    private static long plannedDay = -1;
    /**
     * Holds today's planned start in day time, or -1 once it has fired, so the window starts at
     * most once per planned day.
     */
    private static long startAt;

    private HappyHour() {
    }

    public static void register() {
        CynerelModifiers.addSource(player -> active(player) ? MULTIPLIER : 1.0);
    }

    /** Bonus applies only inside a casino village while the window is open. */
    public static boolean active(ServerPlayer player) {
        return player.level().getGameTime() < until
                && player.level() instanceof ServerLevel level
                && CynerelEvents.villageAt(level, player.blockPosition()) != null;
    }

    public static boolean running(MinecraftServer server) {
        return server.overworld().getGameTime() < until;
    }

    public static void tick(MinecraftServer server) {
        if (server.getTickCount() % 20 != 7) return;
        ServerLevel overworld = server.overworld();
        long day = overworld.getDayTime() / 24_000L;
        long time = overworld.getDayTime() % 24_000L;
        if (plannedDay != day) {
            plannedDay = day;
            // The start falls between day time 13000 and 21999.
            startAt = 13_000 + overworld.getRandom().nextInt(9_000); // evening..night roll
        }
        // The window starts on any check within 1000 ticks of startAt: with startAt 15000, a check
        // at any time from 15000 to 15999 starts it.
        if (startAt > 0 && time >= startAt && time < startAt + 1_000) {
            startAt = -1;
            start(server);
        }
    }

    public static void start(MinecraftServer server) {
        until = server.overworld().getGameTime() + LENGTH;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!(player.level() instanceof ServerLevel level)
                    || CynerelEvents.villageAt(level, player.blockPosition()) == null) continue;
            level.playSound(null, player.blockPosition(), SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 1.5F, 1F);
            player.sendSystemMessage(CoreUtil.tr("cynerel.happy_hour.start").withStyle(
                    ChatFormatting.GOLD, ChatFormatting.BOLD));
        }
    }

    public static void stop() {
        until = 0;
    }
}
