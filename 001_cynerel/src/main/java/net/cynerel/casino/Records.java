/*
 * Keeps two persistent halls of fame on the overworld's saved data: the biggest single net wins,
 * sorted by amount and capped at SHOWN, and the latest tournament wins, newest first with the same
 * cap. register hooks the casino's played event so each profitable game is offered to win, while
 * tournament is fed from outside. Mutators and readers are synchronized and readers hand out
 * copies. show turns both lists into chat lines for one player, using gameName to localize game
 * ids.
 */
package net.cynerel.casino;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.jalnerel.CoreUtil;
import net.jalnerel.casino.Casino;
import net.jalnerel.util.SavedDataCompat;
import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/** The halls of fame: the five biggest single wins and the five most recent tournament
 *  wins. */
public final class Records extends SavedData {
    public static final int SHOWN = 5;

    /**
     * For single wins amount is the net profit; for tournaments it is the score. Missing game and
     * day decode as "" and 0.
     */
    public record Entry(String name, String game, long amount, long day) {
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("name").forGetter(Entry::name),
                Codec.STRING.optionalFieldOf("game", "").forGetter(Entry::game),
                Codec.LONG.fieldOf("amount").forGetter(Entry::amount),
                Codec.LONG.optionalFieldOf("day", 0L).forGetter(Entry::day)
        ).apply(i, Entry::new));
    }

    public static final Codec<Records> CODEC = RecordCodecBuilder.create(i -> i.group(
            Entry.CODEC.listOf().optionalFieldOf("wins", List.of()).forGetter(r -> r.wins),
            Entry.CODEC.listOf().optionalFieldOf("tournaments", List.of()).forGetter(r -> r.tournaments)
    ).apply(i, Records::new));

    public static final SavedData.Factory<Records> FACTORY = SavedDataCompat.factory(Records::new, CODEC);

    private final List<Entry> wins;
    private final List<Entry> tournaments;

    private Records() { this(List.of(), List.of()); }

    private Records(List<Entry> wins, List<Entry> tournaments) {
        // Copied into ArrayLists because List.of() is immutable and win and tournament add and
        // remove entries.
        this.wins = new ArrayList<>(wins);
        this.tournaments = new ArrayList<>(tournaments);
    }

    public static Records get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, "cynerel_records");
    }

    /** Watches every casino game for single-win records. */
    public static void register() {
        Casino.PLAYED.register((player, game, bet, payout, jackpot) -> {
            // Only net profit counts: a bet of 100 paying 250 records 150, while a push or a loss
            // records nothing. The day comes from the player's own level time.
            if (payout > bet) {
                get(player.level().getServer())
                        .win(player.getName().getString(), game, payout - bet,
                                player.level().getDayTime() / 24000);
            }
        });
    }

    /** Record a win if it belongs in the five biggest ever. */
    public synchronized void win(String player, String game, long amount, long day) {
        // When the list is full, an amount no bigger than the smallest kept one is dropped at
        // once. With 900, 800, 700, 600 and 500 kept, 500 is rejected; 650 is added, sorted in,
        // and 500 trimmed off.
        if (wins.size() >= SHOWN && amount <= wins.get(wins.size() - 1).amount()) return;
        wins.add(new Entry(player, game, amount, day));
        // List.sort is stable, so on equal amounts the entry recorded first stays ahead.
        wins.sort(Comparator.comparingLong(Entry::amount).reversed());
        while (wins.size() > SHOWN) wins.remove(wins.size() - 1);
        setDirty();
    }

    /** Newest tournament wins sit first, capped at five. */
    public synchronized void tournament(String player, long score, long day) {
        // Every tournament entry is labelled blackjack; inserting at the front pushes the oldest
        // off the end.
        tournaments.add(0, new Entry(player, "blackjack", score, day));
        while (tournaments.size() > SHOWN) tournaments.remove(tournaments.size() - 1);
        setDirty();
    }

    /**
     * Copies let callers iterate while another thread records a new entry.
     */
    public synchronized List<Entry> wins() { return List.copyOf(wins); }

    public synchronized List<Entry> tournaments() { return List.copyOf(tournaments); }

    /** A localized game name for record display, with the raw id as fallback. */
    public static Component gameName(String id) {
        // The core's games name themselves; Cynerel's own games live under our namespace.
        String key = List.of("slots", "roulette", "blackjack").contains(id)
                ? "jalnerel.casino." + id : "cynerel.casino." + id;
        // An id with no translation is shown as the raw id.
        return Component.translatableWithFallback(key, id);
    }

    /** Chat rendering of both halls. */
    public static void show(ServerPlayer player) {
        Records records = get(player.level().getServer());
        player.sendSystemMessage(CoreUtil.tr("cynerel.records.wins")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        List<Entry> wins = records.wins();
        // An empty hall prints a single "none" line, and the loop below then adds nothing.
        if (wins.isEmpty()) {
            player.sendSystemMessage(CoreUtil.tr("cynerel.records.none").withStyle(ChatFormatting.GRAY));
        }
        for (int i = 0; i < wins.size(); i++) {
            Entry e = wins.get(i);
            // Rank is shown 1-based, and the top entry is highlighted in yellow.
            player.sendSystemMessage(
                    CoreUtil.tr("cynerel.records.win", i + 1, e.name(), e.amount(), gameName(e.game()))
                            .withStyle(i == 0 ? ChatFormatting.YELLOW : ChatFormatting.WHITE));
        }
        player.sendSystemMessage(CoreUtil.tr("cynerel.records.tournaments")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        List<Entry> tour = records.tournaments();
        if (tour.isEmpty()) {
            player.sendSystemMessage(CoreUtil.tr("cynerel.records.none").withStyle(ChatFormatting.GRAY));
        }
        for (Entry e : tour) {
            // Tournament lines show the day number where the wins list shows a rank.
            player.sendSystemMessage(CoreUtil.tr("cynerel.records.tournament", e.day(), e.name(), e.amount())
                    .withStyle(ChatFormatting.WHITE));
        }
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        return SavedDataCompat.save(tag, registries, CODEC, this);
    }
}
