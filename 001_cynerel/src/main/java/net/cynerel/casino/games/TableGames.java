/*
 * Runs the server side of five casino games (craps, a segmented wheel, video poker, plinko and
 * scratch cards), each reached through a handler that register() hands to Casino. Every game
 * follows the same order: clamp the bet, take payment through Casino.pay and stop if it fails,
 * record the wager, draw random values through next(), apply Casino.boosted to the payout, call
 * Casino.finish, then send a CasinoResultPayload. Two per-player maps keyed by UUID hold shared
 * state: queued forced values, which override the random draws, and open poker hands, which live
 * between the deal and the draw.
 */
package net.cynerel.casino.games;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.cynerel.CynerelItems;
import net.cynerel.advancement.CynerelAdvancements;
import net.cynerel.casino.CynerelGames;
import net.jalnerel.CoreUtil;
import net.jalnerel.casino.Casino;
import net.jalnerel.casino.CasinoGame;
import net.jalnerel.casino.CasinoSavedData;
import net.jalnerel.casino.CasinoStats;
import net.jalnerel.item.CoreItems;
import net.jalnerel.network.CasinoActionPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.jalnerel.network.CoreNetworking;
import net.jalnerel.util.TriState;
import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** Craps, the big wheel, video poker, plinko and scratch cards. */
public final class TableGames {
    public static final String CRAPS = "craps";
    public static final String WHEEL = "wheel";
    public static final String POKER = "poker";
    public static final String PLINKO = "plinko";
    public static final String SCRATCH = "scratch";
    /**
     * One generator serves the dice, wheel, plinko bounces, deck shuffle and scratch rolls
     * whenever no forced value is queued.
     */
    private static final Random RANDOM = new SecureRandom();
    /**
     * Per-player queues of values that replace random draws, consumed from the front; poker takes
     * the whole queue at once.
     */
    private static final Map<UUID, Deque<Integer>> FORCED = new HashMap<>();
    /**
     * Holds a dealt poker hand until it is drawn; its presence is what blocks a second deal.
     */
    private static final Map<UUID, PokerHand> POKER_HANDS = new HashMap<>();

    public static final int DRAW = 7;
    /**
     * Extra triples beyond this many accepted craps bets are ignored.
     */
    public static final int MAX_CRAPS_BETS = 5;

    private TableGames() {
    }

    public static void register() {
        Casino.registerGame(CynerelGames.CRAPS, (player, action) -> rollCraps(player, action.args()));
        Casino.registerGame(CynerelGames.WHEEL, (player, action) -> spinWheel(player, action.bet()));
        Casino.registerGame(CynerelGames.PLINKO, (player, action) -> dropPlinko(player, action.bet()));
        Casino.registerGame(CynerelGames.SCRATCH, (player, action) -> scratch(player));
        // Video poker: deal, then hold and draw.
        Casino.registerGame(CynerelGames.POKER, new CasinoGame() {
            @Override
            public void onAction(ServerPlayer player, CasinoActionPayload action) {
                if (action.action() == CasinoActionPayload.DEAL) {
                    dealPoker(player, action.bet());
                }
                // The draw's argument is the hold bitmask; with no arguments nothing is held and
                // all five cards are replaced.
                if (action.action() == DRAW) {
                    drawPoker(player, action.args().isEmpty() ? 0 : action.args().get(0));
                }
            }

            public void onOpen(ServerPlayer player) {
                PokerHand hand = POKER_HANDS.get(player.getUUID());
                if (hand != null) {
                    send(player, CynerelGames.POKER, hand.cards, false, hand.bet, 0, -1);
                }
            }

            public void onClose(ServerPlayer player) {
                // Closing mid-hand settles the hand, holding every card.
                if (POKER_HANDS.containsKey(player.getUUID())) {
                    // 31 is binary 11111, so every one of the five hold bits is set and no card is
                    // replaced.
                    drawPoker(player, 31);
                }
            }
        });
        // Scratch actions coming from a card rather than a table entity are allowed.
        Casino.registerTable((dealer, action) -> action.game() == 7
                && action.entityId() == CARD_IN_HAND
                ? TriState.TRUE : TriState.DEFAULT);
    }

    /** Queue forced values for the player's next games. */
    public static void force(ServerPlayer player, List<Integer> values) {
        // Replaces any queue still pending for the player rather than appending to it.
        FORCED.put(player.getUUID(), new ArrayDeque<>(values));
    }

    private static int next(ServerPlayer player, int bound) {
        Deque<Integer> forced = FORCED.get(player.getUUID());
        if (forced != null && !forced.isEmpty()) {
            // floorMod keeps forced values inside 0..bound-1 even when negative, e.g. -1 with
            // bound 6 gives 5, which becomes a die showing 6.
            return Math.floorMod(forced.poll(), bound);
        }
        return RANDOM.nextInt(bound);
    }

    /**
     * Bundles the outcome with the current jackpot and the player's free-spin count; callers pass
     * -1 as the outcome when there is none.
     */
    private static void send(ServerPlayer player, int game, List<Integer> values, boolean finished,
            long bet, long payout, int outcome) {
        var data = CasinoSavedData.get(player.level().getServer());
        CoreNetworking.send(player, new CasinoResultPayload(
                game, values, finished, bet, payout, data.jackpot(),
                data.stats(player.getUUID()).freeSpins, outcome, false));
    }

    /** Craps: several bets at once, settled on one roll of two dice. */
    public static void rollCraps(ServerPlayer player, List<Integer> args) {
        // Bets arrive as (type, point, amount) triples.
        List<long[]> bets = new ArrayList<>();
        long total = 0;
        // Reads complete triples only, e.g. eight arguments give triples at 0 and 3 while the last
        // two values are dropped; skipped invalid triples do not count toward the bet limit.
        for (int i = 0; i + 2 < args.size() && bets.size() < MAX_CRAPS_BETS; i += 3) {
            if (!CrapsMath.isValid(args.get(i), args.get(i + 1)) || args.get(i + 2) <= 0) {
                continue;
            }
            long amount = Casino.clampBet(args.get(i + 2));
            bets.add(new long[]{args.get(i), args.get(i + 1), amount});
            total += amount;
        }
        // The combined total is charged once; if it cannot be paid no bet is placed.
        if (bets.isEmpty() || !Casino.pay(player, total)) {
            return;
        }
        Casino.wager(player, total);
        // next(player, 6) yields 0..5, so each die shows 1..6; the same pair settles every bet.
        int first = 1 + next(player, 6);
        int second = 1 + next(player, 6);
        long payout = 0;
        for (long[] bet : bets) {
            payout += CrapsMath.payout((int) bet[0], (int) bet[1], bet[2], first, second);
        }
        payout = Casino.boosted(player, total, payout);
        Casino.finish(player, CRAPS, total, payout, false);
        if (first == 1 && second == 1) {
            CynerelAdvancements.grant(player, "snake_eyes");
        }
        send(player, CynerelGames.CRAPS, List.of(first, second), true, total, payout, -1);
    }

    /** The big wheel: one spin lands on a segment. */
    public static void spinWheel(ServerPlayer player, long requested) {
        long bet = Casino.clampBet(requested);
        if (!Casino.pay(player, bet)) {
            return;
        }
        Casino.wager(player, bet);
        // The index, not the segment's value, goes to the client as the result, while the value is
        // sent as the outcome.
        int segment = next(player, WheelMath.segments());
        long payout = Casino.boosted(player, bet, WheelMath.payout(segment, bet));
        int value = WheelMath.SEGMENTS[segment];
        // A free-spin segment only increments the saved counter here; the payout still comes from
        // WheelMath.
        if (value == WheelMath.FREE_SPIN) {
            var stats = CasinoSavedData.get(player.level().getServer())
                    .stats(player.getUUID());
            stats.freeSpins++;
        }
        if (value == WheelMath.DICE) {
            CoreUtil.giveOrDrop(player, new ItemStack(CoreItems.DICE));
        }
        Casino.finish(player, WHEEL, bet, payout, false);
        send(player, CynerelGames.WHEEL, List.of(segment), true, bet, payout, value);
    }

    /** Plinko: twelve rows of left or right bounces pick the slot. */
    public static void dropPlinko(ServerPlayer player, long requested) {
        long bet = Casino.clampBet(requested);
        if (!Casino.pay(player, bet)) {
            return;
        }
        Casino.wager(player, bet);
        boolean[] rights = new boolean[PlinkoMath.ROWS];
        List<Integer> path = new ArrayList<>();
        for (int row = 0; row < PlinkoMath.ROWS; row++) {
            // Each row takes one draw, so a forced queue supplies the bounces in order, 1 meaning
            // right.
            rights[row] = next(player, 2) == 1;
            path.add(rights[row] ? 1 : 0);
        }
        int slot = PlinkoMath.slot(rights);
        // The client receives ROWS bounce flags followed by the landing slot, ROWS + 1 values in
        // all.
        path.add(slot);
        long payout = Casino.boosted(player, bet, PlinkoMath.payout(slot, bet));
        Casino.finish(player, PLINKO, bet, payout, false);
        send(player, CynerelGames.PLINKO, path, true, bet, payout, slot);
    }

    /** Video poker: five cards, one draw. */
    public static final int CARD_IN_HAND = -2;

    /**
     * The five visible cards plus the rest of the shuffled deck, which supplies replacements on
     * the draw, and the stake that pays out.
     */
    private static final class PokerHand {
        final List<Integer> cards = new ArrayList<>();
        final Deque<Integer> deck = new ArrayDeque<>();
        long bet;
    }

    public static boolean hasPokerHand(ServerPlayer player) {
        return POKER_HANDS.containsKey(player.getUUID());
    }

    public static void dealPoker(ServerPlayer player, long requested) {
        // An open hand must be drawn first; a repeated deal is ignored before any money is taken.
        if (POKER_HANDS.containsKey(player.getUUID())) {
            return;
        }
        long bet = Casino.clampBet(requested);
        if (!Casino.pay(player, bet)) {
            return;
        }
        Casino.wager(player, bet);
        PokerHand hand = new PokerHand();
        hand.bet = bet;
        List<Integer> deck = new ArrayList<>();
        for (int card = 0; card < 52; card++) {
            deck.add(card);
        }
        Collections.shuffle(deck, RANDOM);
        // Honour forced cards by promoting them to the top of the deck.
        Deque<Integer> forced = FORCED.remove(player.getUUID());
        // Forced cards are moved, not duplicated: removed from the shuffled deck and reinserted at
        // its front in queue order, so the first five become the dealt hand.
        if (forced != null) {
            List<Integer> promoted = new ArrayList<>(forced);
            deck.removeAll(promoted);
            deck.addAll(0, promoted);
        }
        hand.deck.addAll(deck);
        // Dealing leaves 47 cards, enough for any draw since at most five are replaced.
        for (int i = 0; i < 5; i++) {
            hand.cards.add(hand.deck.poll());
        }
        POKER_HANDS.put(player.getUUID(), hand);
        send(player, CynerelGames.POKER, hand.cards, false, bet, 0, -1);
    }

    public static void drawPoker(ServerPlayer player, int hold) {
        // Removing the hand before settling means a second draw, or a close after the draw, finds
        // nothing and returns.
        PokerHand hand = POKER_HANDS.remove(player.getUUID());
        if (hand == null) {
            return;
        }
        for (int i = 0; i < 5; i++) {
            // Bit i set keeps card i, e.g. hold 5 (binary 00101) keeps cards 0 and 2 and replaces
            // 1, 3 and 4 from the top of the deck.
            if ((hold & (1 << i)) == 0) {
                hand.cards.set(i, hand.deck.poll());
            }
        }
        PokerMath.Hand result = PokerMath.evaluate(hand.cards);
        // The base payout is the stake times the hand's pay multiplier before boosting.
        long payout = Casino.boosted(player, hand.bet, hand.bet * result.pay);
        if (result == PokerMath.Hand.ROYAL_FLUSH) {
            CynerelAdvancements.grant(player, "royal_flush");
        }
        Casino.finish(player, POKER, hand.bet, payout, false);
        send(player, CynerelGames.POKER, hand.cards, true, hand.bet, payout, result.ordinal());
    }

    /** Scratch card: one ticket, one prize draw. */
    public static void scratch(ServerPlayer player) {
        // A scratch card in hand is used up; otherwise the price is paid.
        InteractionHand hand = player.getMainHandItem().is(CynerelItems.SCRATCH_CARD)
                ? InteractionHand.MAIN_HAND
                : player.getOffhandItem().is(CynerelItems.SCRATCH_CARD)
                ? InteractionHand.OFF_HAND : null;
        long price = ScratchMath.PRICE;
        // A card held in either hand, main hand checked first, is consumed instead of charging the
        // price; the price is recorded as the wager either way.
        if (hand != null) {
            player.getItemInHand(hand).shrink(1);
        } else if (!Casino.pay(player, price)) {
            return;
        }
        Casino.wager(player, price);
        // A forced value is the prize index plus one; zero means no prize.
        Deque<Integer> forced = FORCED.get(player.getUUID());
        // A forced 0 becomes prize -1, which pays nothing; a forced 1 selects prize index 0.
        int prize = forced != null && !forced.isEmpty()
                ? forced.poll() - 1 : ScratchMath.roll(RANDOM);
        List<Integer> grid = ScratchMath.grid(prize, RANDOM);
        // Boosting uses the ticket price as the stake and the fixed prize as the base payout.
        long payout = prize >= 0 ? Casino.boosted(player, price, ScratchMath.PRIZE[prize]) : 0;
        if (prize == ScratchMath.SEVEN) {
            player.level().getServer().getPlayerList().broadcastSystemMessage(
                    CoreUtil.tr("cynerel.scratch.big_win", player.getDisplayName(), payout)
                            .withStyle(ChatFormatting.GOLD), false);
        }
        Casino.finish(player, SCRATCH, price, payout, false);
        if (payout > 0) {
            CynerelAdvancements.grant(player, "scratch_win");
        }
        send(player, CynerelGames.SCRATCH, grid, true, price, payout, prize);
    }

    /**
     * A game never played reads as 0 rather than null.
     */
    public static int played(CasinoStats stats, String game) {
        return stats.games.getOrDefault(game, 0);
    }
}
