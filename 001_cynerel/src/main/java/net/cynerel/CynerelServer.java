/*
 * Relays each server tick to the Cynerel systems that run on their own clocks, in a fixed order,
 * and clears state when the server stops. Cynerel calls tick after each server tick and calls
 * stopping on server shutdown.
 */
package net.cynerel;

import net.cynerel.casino.CardShark;
import net.cynerel.casino.CasinoRaid;
import net.cynerel.casino.Debts;
import net.cynerel.casino.HappyHour;
import net.cynerel.casino.Tournament;
import net.cynerel.casino.games.Lottery;
import net.cynerel.casino.games.SlimeRace;
import net.cynerel.item.ChipWalletItem;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Server clock fan-out for Cynerel systems that run continuously, not on demand. */
public final class CynerelServer {
    private CynerelServer() {}

    public static void tick(MinecraftServer server) {
        Lottery.tick(server);
        SlimeRace.tick(server);
        Debts.tick(server);
        CardShark.tick(server);
        CynerelEvents.tick(server);
        HappyHour.tick(server);
        Tournament.tick(server);
        CasinoRaid.tick(server);
        // Wallets are handled once a second at ticks 3, 23, 43 and so on, offset from tick counts
        // that are multiples of 20.
        if (server.getTickCount() % 20 == 3) {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                ChipWalletItem.tick(player);
            }
        }
    }

    /**
     * Clears the slime race, the casino raid and happy hour when the server shuts down.
     */
    public static void stopping(MinecraftServer server) {
        SlimeRace.clear(server);
        CasinoRaid.clear();
        HappyHour.stop();
    }
}
