package net.cynerel.casino;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.cynerel.CynerelEvents;
import net.cynerel.CynerelItems;
import net.cynerel.advancement.CynerelAdvancements;
import net.jalnerel.CoreUtil;
import net.jalnerel.casino.Casino;
import net.jalnerel.economy.Chips;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** The weekly tournament: on every seventh day, until evening, the net result of each
 *  blackjack game scores; at evening the top three win chips, VIP points and — the first —
 *  a four-leaf clover.
 *
 *  The board keys by UUID but shows names, cached in {@link CynerelPlayerData.Record#name}. */
public final class Tournament {
    /** Time of day at which the tournament ends. */
    public static final long EVENING = 12000;
    public static final long[] PRIZE_CHIPS = {500, 250, 100};
    public static final long[] PRIZE_VIP = {500, 250, 100};

    private Tournament() {}

    /**
     * Days count from 0, so days 6, 13, 20 and so on are tournament days.
     */
    public static boolean isTournamentDay(long day) { return day % 7 == 6; }

    /** The current overworld day. */
    public static long day(ServerLevel level) { return level.getServer().overworld().getDayTime() / 24000; }

    public static boolean running(MinecraftServer server) {
        long time = server.overworld().getDayTime();
        return isTournamentDay(time / 24000) && time % 24000 < EVENING;
    }

    public static void register() {
        Casino.PLAYED.register((player, game, bet, payout, jackpot) -> {
            CynerelPlayerData.Record record = CynerelPlayerData.of(player);
            // The name is refreshed on every game, whatever the game, so the board can name
            // players who are offline at the award.
            record.name = player.getName().getString(); // the board's only source of names
            if (!"blackjack".equals(game) || !running(player.level().getServer())) return;
            // The net result scores, not the stake.
            score(player, payout - bet);
        });
    }

    /** Add this game's net result to the player's running score for the current tournament. */
    public static void score(ServerPlayer player, long net) {
        CynerelPlayerData.Record record = CynerelPlayerData.of(player);
        long day = player.level().getServer().overworld().getDayTime() / 24000;
        // A score left over from an earlier tournament day is reset on the first game of a new
        // one, so old points never carry over.
        if (record.tournamentDay != day) {
            record.tournamentDay = day;
            record.tournamentScore = 0;
        }
        // Net results can be negative, so a player's score can fall below zero.
        record.tournamentScore += net;
    }

    /** Acts every hundredth tick: pays out prizes held for players who were offline and
     *  announces/awards the tournament on its day. */
    public static void tick(MinecraftServer server) {
        // The remainder 11 offsets this work from other jobs that run every 100 ticks.
        if (server.getTickCount() % 100 != 11) return;
        CasinoWorldData data = CasinoWorldData.get(server);
        long time = server.overworld().getDayTime();
        long day = time / 24000;

        // Prizes held for players who were offline at the award.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            CynerelPlayerData.Record record = CynerelPlayerData.of(player);
            if (record.pendingChips > 0) {
                Chips.give(player, record.pendingChips);
                player.sendSystemMessage(CoreUtil.tr("cynerel.tournament.pending", record.pendingChips)
                        .withStyle(ChatFormatting.GOLD));
                record.pendingChips = 0;
            }
        }

        if (!isTournamentDay(day)) return;
        // The announced and finished markers persist in world data, so each fires once per
        // tournament day, even across restarts. If the server first ticks after evening, the start
        // is never announced but the award still runs.
        if (time % 24000 < EVENING && data.tournamentAnnounced != day) {
            data.tournamentAnnounced = day;
            data.markDirty();
            tell(server, CoreUtil.tr("cynerel.tournament.start").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        } else if (time % 24000 >= EVENING && data.tournamentFinished != day) {
            data.tournamentFinished = day;
            data.markDirty();
            finish(server, day);
        }
    }

    /** Pays out the top three and announces them. */
    public static List<UUID> finish(MinecraftServer server, long day) {
        // Only positive scores from this tournament day count.
        List<Map.Entry<String, CynerelPlayerData.Record>> board = new ArrayList<>();
        for (Map.Entry<String, CynerelPlayerData.Record> entry : CynerelPlayerData.get(server).all().entrySet()) {
            // Only positive scores from this day qualify, so a board of only losers awards nobody.
            if (entry.getValue().tournamentDay == day && entry.getValue().tournamentScore > 0) {
                board.add(entry);
            }
        }
        board.sort((x, y) -> Long.compare(y.getValue().tournamentScore, x.getValue().tournamentScore));

        List<UUID> winners = new ArrayList<>();
        if (board.isEmpty()) {
            tell(server, CoreUtil.tr("cynerel.tournament.nobody").withStyle(ChatFormatting.GRAY));
            return winners;
        }
        tell(server, CoreUtil.tr("cynerel.tournament.results").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        // Places beyond the board size are skipped; at most the three prize slots are read.
        for (int place = 0; place < Math.min(3, board.size()); place++) {
            UUID winner = UUID.fromString(board.get(place).getKey());
            CynerelPlayerData.Record record = board.get(place).getValue();
            winners.add(winner);
            // A record with no cached name shows the first 8 characters of the UUID.
            String name = record.name.isEmpty() ? winner.toString().substring(0, 8) : record.name;
            tell(server, CoreUtil.tr("cynerel.tournament.place", place + 1, name, record.tournamentScore)
                    .withStyle(ChatFormatting.YELLOW));

            // VIP points go to the record whether or not the player is online.
            record.vipPoints += PRIZE_VIP[place];
            ServerPlayer online = server.getPlayerList().getPlayer(winner);
            if (online != null) {
                Chips.give(online, PRIZE_CHIPS[place]);
                if (place == 0) { // the winner also gets a clover
                    ItemStack clover = new ItemStack(CynerelItems.FOUR_LEAF_CLOVER);
                    if (!online.getInventory().add(clover)) online.drop(clover, false);
                    CynerelAdvancements.grant(online, "tournament");
                }
            } else {
                // An offline winner's chips are held and paid by tick once they are online; the
                // clover and advancement go only to an online winner.
                record.pendingChips += PRIZE_CHIPS[place];
            }
            // Only the first place enters the hall of fame.
            if (place == 0) Records.get(server).tournament(name, record.tournamentScore, day);
        }
        // Prize changes to offline records are made directly on those records, so the data is
        // marked dirty here.
        CynerelPlayerData.get(server).setDirty();
        return winners;
    }

    /** Broadcast only to players in our villages: the tournament is a casino thing. */
    private static void tell(MinecraftServer server, Component message) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Players outside any village never hear the announcements, even if they played.
            if (player.level() instanceof ServerLevel level
                    && CynerelEvents.villageAt(level, player.blockPosition()) != null) {
                player.sendSystemMessage(message);
            }
        }
    }
}
