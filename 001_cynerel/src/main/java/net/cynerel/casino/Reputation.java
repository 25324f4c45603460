package net.cynerel.casino;

import net.jalnerel.casino.Casino;
import net.minecraft.server.level.ServerPlayer;

/** Reputation stat: rises slowly with losses, falls on suspiciously big wins. */
public final class Reputation {
    /** Below this reputation the casino treats players as shady. */
    public static final int SUSPECT = -30;
    /** Markup percent for suspect players. */
    public static final int SUSPECT_MARKUP = 20;
    /** The point at which a player counts as a regular. */
    public static final int LOYAL = 50;
    /** Discount percent for regulars. */
    public static final int LOYAL_DISCOUNT = 10;
    /** A win this many multiples of the bet counts as suspiciously lucky. */
    public static final long BIG_WIN = 10;

    private Reputation() {}

    /** Score the books on every game result. */
    public static void register() {
        Casino.PLAYED.register((player, game, bet, payout, jackpot) -> onPlayed(player, bet, payout));
    }

    /**
     * The player data is fetched before the bet check, so even a zero or negative bet still looks
     * up the record.
     */
    public static void onPlayed(ServerPlayer player, long bet, long payout) {
        CynerelPlayerData.Record data = CynerelPlayerData.of(player);
        if (bet <= 0) return;
        // With BIG_WIN 10, a bet of 50 paying 500 or more costs 5 reputation. A loss earns a point
        // only with a one-in-four chance; a break-even or modest win leaves reputation unchanged.
        if (payout >= bet * BIG_WIN) {
            // A payout this large looks suspicious.
            data.addReputation(-5);
        } else if (payout < bet && player.getRandom().nextInt(4) == 0) {
            data.addReputation(1); // a loss now and then earns a point
        }
    }

    public static boolean suspect(ServerPlayer player) {
        return CynerelPlayerData.of(player).reputation < SUSPECT;
    }
}
