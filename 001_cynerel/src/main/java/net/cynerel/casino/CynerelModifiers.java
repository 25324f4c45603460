package net.cynerel.casino;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

import net.jalnerel.casino.Casino;
import net.jalnerel.casino.CasinoModifiers;
import net.minecraft.server.level.ServerPlayer;

/**
 * The payout multipliers Cynerel adds to the shared casino. Each registered source is
 * consulted on every payout and the results multiplied.
 */
public final class CynerelModifiers implements CasinoModifiers {
    /** Multiplier while the player's luck timer runs. */
    public static final double FORTUNE_LUCK = 1.10;
    /**
     * Sources are applied in order and multiplied, so a luck timer in a hellish village gives 1.10
     * × 1.20 = 1.32.
     */
    private static final List<ToDoubleFunction<ServerPlayer>> SOURCES = new ArrayList<>();
    /** Multiplier in a village's VIP lounge, for GOLD tier and up. */
    public static final double VIP_LOUNGE = 1.10;
    /** Multiplier in villages of the hellish style. */
    public static final double HELLISH = 1.20;

    private CynerelModifiers() {
    }

    public static void register() {
        // Luck timer: while it runs, everything pays out a little better.
        addSource(player -> CynerelPlayerData.of(player).luckUntil > player.level().getGameTime()
                ? FORTUNE_LUCK : 1.0);
        addSource(CynerelModifiers::place);
        Casino.registerModifiers(new CynerelModifiers());
    }

    /**
     * The multiplier from the casino village the player is standing in, or 1 outside any village.
     */
    public static double place(ServerPlayer player) {
        CasinoVillage village = CynerelSavedData.get(player.level().getServer())
                .villageAt(player.level().dimension().location().toString(), player.blockPosition());
        if (village == null) {
            return 1.0;
        }
        double modifier = 1.0;
        // The style is compared by exact string, so the case must match.
        if ("hellish".equals(village.style)) {
            modifier *= HELLISH;
        }
        // Both conditions are needed: being inside the lounge and holding GOLD tier or higher, by
        // enum order.
        if (village.inVipLounge(player.blockPosition()) && Vip.perks(player).ordinal() >= Vip.Tier.GOLD.ordinal()) {
            modifier *= VIP_LOUNGE;
        }
        return modifier;
    }

    public static void addSource(ToDoubleFunction<ServerPlayer> source) {
        SOURCES.add(source);
    }

    @Override
    public double payoutMultiplier(ServerPlayer player) {
        double result = 1.0;
        // With no sources the multiplier is 1.0, and a source that returns 0 cancels the whole
        // payout.
        for (ToDoubleFunction<ServerPlayer> source : SOURCES) {
            result *= source.applyAsDouble(player);
        }
        return result;
    }
}
