/*
 * Connects Cynerel's games to the shared Casino. register installs the roulette and blackjack
 * handlers, the table access check, the other feature registrations, a chip source backed by chip
 * wallets and an advancement hook. Roulette settles in a single call from a flat argument list.
 * Blackjack keeps per-player state: open hands in HANDS, shoes in SHOES, and FORCED for shoes that
 * must survive the next deal. A hand starts with deal, continues through hit, stand or doubleDown,
 * and ends in resolve, which removes it, applies Casino.boosted and Casino.finish, then sends the
 * revealed hand.
 */
package net.cynerel.casino;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.cynerel.advancement.CynerelAdvancements;
import net.cynerel.block.CasinoBlock;
import net.cynerel.casino.games.Lottery;
import net.cynerel.casino.games.SlimeRace;
import net.cynerel.casino.games.TableGames;
import net.cynerel.entity.DealligerEntity;
import net.cynerel.item.ChipWalletItem;
import net.jalnerel.CoreUtil;
import net.jalnerel.casino.Casino;
import net.jalnerel.casino.CasinoGame;
import net.jalnerel.casino.CasinoSavedData;
import net.jalnerel.economy.Chips;
import net.jalnerel.network.CasinoActionPayload;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.jalnerel.network.CoreNetworking;
import net.jalnerel.util.TriState;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * The Cynerel games: roulette and blackjack handlers, the table access check, and
 * registration of the other casino features.
 *
 * <p>Outcomes are decided on the server; whatever a player sends is treated as a request.
 */
public final class CynerelCasino {
    public static final String ROULETTE = "roulette";
    public static final String BLACKJACK = "blackjack";

    /**
     * This is kept squared so it can be compared with distanceToSqr directly. Players must be
     * within 8 blocks of the table block's centre or of the dealer entity.
     */
    private static final double MAX_DISTANCE_SQ = 8.0 * 8.0;
    /** A shoe with fewer cards than this left is replaced at the next deal. */
    private static final int RESHUFFLE_AT = 20;
    private static final Random RANDOM = new Random();
    /**
     * There is at most one open hand per player UUID. The entry exists from deal until resolve
     * removes it.
     */
    private static final Map<UUID, Hand> HANDS = new HashMap<>();
    /**
     * Each player draws from their own shoe. It is kept across hands until it runs low at a deal,
     * runs empty during a draw, or the player closes blackjack.
     */
    private static final Map<UUID, Deque<Integer>> SHOES = new HashMap<>();
    /** Players whose shoe was set by {@link #forceShoe} and must not be replaced at the next deal. */
    private static final Set<UUID> FORCED = new HashSet<>();

    private CynerelCasino() {
    }

    public static void register() {
        // Roulette keeps no state between calls, so every roulette action is treated as one spin
        // using the action's args.
        Casino.registerGame(CasinoOpenPayload.ROULETTE, (player, action) -> spinRoulette(player, action.args()));
        Casino.registerGame(CasinoOpenPayload.BLACKJACK, new CasinoGame() {
            @Override
            public void onAction(ServerPlayer player, CasinoActionPayload action) {
                switch (action.action()) {
                    case CasinoActionPayload.DEAL -> deal(player, action.bet());
                    case CasinoActionPayload.HIT -> hit(player);
                    case CasinoActionPayload.STAND -> stand(player);
                    case CasinoActionPayload.DOUBLE -> doubleDown(player);
                    // Unknown blackjack actions are ignored.
                    default -> { }
                }
            }

            @Override
            public void onOpen(ServerPlayer player) {
                // Reopening the table shows a hand that is still open, with the dealer's second
                // card still hidden.
                Hand hand = HANDS.get(player.getUUID());
                if (hand != null) {
                    sendHand(player, hand, false, -1, 0);
                }
            }

            @Override
            public void onClose(ServerPlayer player) {
                // Walking away from the table settles the hand rather than refunding it.
                finishHand(player);
                // The shoe and its forced mark are both dropped, so the next session starts from a
                // freshly built shoe.
                SHOES.remove(player.getUUID());
                FORCED.remove(player.getUUID());
            }
        });

        Casino.registerTable(CynerelCasino::checkTable);
        CynerelModifiers.register();
        TableGames.register();
        Lottery.register();
        SlimeRace.register();
        CardShark.register();
        Talismans.register();
        Reputation.register();
        Records.register();
        HappyHour.register();
        Tournament.register();

        // Chips held in chip wallets count as the player's chips.
        Chips.registerSource(new Chips.Source() {
            @Override
            public long value(Player player) {
                return ChipWalletItem.total(player);
            }

            @Override
            public long take(ServerPlayer player, long amount) {
                return ChipWalletItem.take(player, amount);
            }
        });

        // Each PLAYED event is passed to the advancement tracker with only the player; the game,
        // bet and payout are not used.
        Casino.PLAYED.register((player, game, bet, payout, jackpot) -> CynerelAdvancements.onPlayed(player));
    }

    // ----------------------------------------------------- table access

    private static TriState checkTable(ServerPlayer player, CasinoActionPayload action) {
        // A non-negative entity id takes the entity path; open passes -1, which leads to the
        // block-table path below.
        if (action.entityId() >= 0) {
            Entity entity = player.level().getEntity(action.entityId());
            // For a card shark at blackjack, only whether it is alive and in range decides the
            // result; the ban check below is not reached.
            if (CardShark.isShark(entity) && action.game() == CasinoOpenPayload.BLACKJACK) {
                return entity.isAlive() && player.distanceToSqr(entity) <= MAX_DISTANCE_SQ
                        ? TriState.TRUE : TriState.DEFAULT;
            }
            if (!(entity instanceof DealligerEntity)) {
                return TriState.DEFAULT;
            }
            // The ban is checked before liveness and distance, so a banned player is told of the
            // refusal even when the Dealliger is dead or out of range.
            if (refuseBanned(player)) {
                return TriState.FALSE;
            }
            if (!entity.isAlive() || player.distanceToSqr(entity) > MAX_DISTANCE_SQ) {
                return TriState.DEFAULT;
            }
            CynerelAdvancements.grant(player, "dealliger_deals");
            return TriState.TRUE;
        }
        if (player.distanceToSqr(action.pos().getCenter()) > MAX_DISTANCE_SQ) {
            return TriState.DEFAULT;
        }
        // The block must be a CasinoBlock whose game matches the request. A wrong block or a
        // mismatched game gives DEFAULT rather than FALSE.
        if (!(player.level().getBlockState(action.pos()).getBlock() instanceof CasinoBlock casinoBlock)
                || casinoBlock.game() != action.game()) {
            return TriState.DEFAULT;
        }
        if (refuseBanned(player)) {
            return TriState.FALSE;
        }
        // A closed village gives FALSE, and villageOpen has already told the player why.
        return villageOpen(player, action.pos()) ? TriState.TRUE : TriState.FALSE;
    }

    /** Tells a banned player they are refused; returns whether the player is banned. */
    private static boolean refuseBanned(ServerPlayer player) {
        if (!Bans.isBanned(player)) {
            return false;
        }
        Casino.notice(player, CoreUtil.tr("cynerel.ban.refused").withStyle(ChatFormatting.RED));
        return true;
    }

    public static void open(ServerPlayer player, BlockPos pos, int game) {
        if (villageOpen(player, pos)) {
            Casino.open(player, pos, -1, game);
        }
    }

    public static void openAtDealliger(ServerPlayer player, Entity dealliger) {
        Casino.open(player, dealliger.blockPosition(), dealliger.getId(), CasinoOpenPayload.CHOOSE);
    }

    /**
     * Whether the casino village at this position is open. A closed village refuses play and
     * the player is told why.
     */
    public static boolean villageOpen(ServerPlayer player, BlockPos pos) {
        // Villages are looked up by the dimension id string and the position. A position outside
        // any village counts as open.
        CasinoVillage village = CynerelSavedData.get(player.level().getServer())
                .villageAt(player.level().dimension().location().toString(), pos);
        if (village == null || village.isOpen()) {
            return true;
        }
        Casino.notice(player, CoreUtil
                .tr(village.killed ? "cynerel.casino.closed_killed" : "cynerel.casino.closed_missing")
                .withStyle(ChatFormatting.RED));
        return false;
    }

    // ---------------------------------------------------------- roulette

    public static void spinRoulette(ServerPlayer player, List<Integer> args) {
        List<long[]> bets = new ArrayList<>();
        long total = 0;
        // Args come in triples of type, value and stake. The loop stops at the last complete
        // triple or once rouletteMaxBets bets are accepted. For example, 7 args give at most two
        // bets and the seventh is ignored. Skipped triples do not count toward the limit.
        for (int i = 0; i + 2 < args.size() && bets.size() < CynerelConfig.get().rouletteMaxBets; i += 3) {
            int type = args.get(i);
            int value = args.get(i + 1);
            if (!RouletteMath.isValid(type, value) || args.get(i + 2) <= 0) {
                continue;
            }
            // A stake is clamped only after the non-positive check, and the clamped value is what
            // enters the total.
            long stake = Casino.clampBet(args.get(i + 2));
            bets.add(new long[] {type, value, stake});
            total += stake;
        }
        // All valid stakes are charged in one payment. If there are no valid bets, or the payment
        // fails, nothing is charged and no number is drawn.
        if (bets.isEmpty() || !Casino.pay(player, total)) {
            return;
        }
        Casino.wager(player, total);
        CynerelPlayerData.Record data = CynerelPlayerData.of(player);
        // A stored prediction from 0 to 36 fixes the result. Any other value lets RANDOM choose
        // one of the 37 pockets, 0 to 36. The reset on the next line means a prediction applies to
        // one spin only.
        int number = data.prediction >= 0 && data.prediction < 37 ? data.prediction : RANDOM.nextInt(37);
        data.prediction = -1;
        long payout = 0;
        for (long[] bet : bets) {
            long won = RouletteMath.payout((int) bet[0], (int) bet[1], bet[2], number);
            payout += won;
            if (won > 0 && bet[0] == 0) {
                CynerelAdvancements.grant(player, "straight_up");
            }
        }
        // The raw wins of all bets are summed first, and the boost is applied to that sum against
        // the total stake.
        payout = Casino.boosted(player, total, payout);
        Casino.finish(player, ROULETTE, total, payout, false);

        CasinoSavedData saved = CasinoSavedData.get(player.level().getServer());
        CoreNetworking.send(player, new CasinoResultPayload(CasinoOpenPayload.ROULETTE, List.of(number), true,
                total, payout, saved.jackpot(), saved.stats(player.getUUID()).freeSpins, -1, false));
    }

    // --------------------------------------------------------- blackjack

    private static final class Hand {
        /**
         * This holds the stake currently at risk, which doubleDown doubles.
         */
        long bet;
        boolean doubled;
        final List<Integer> player = new ArrayList<>();
        final List<Integer> dealer = new ArrayList<>();
    }

    public static boolean hasHand(ServerPlayer player) {
        return HANDS.containsKey(player.getUUID());
    }

    /**
     * Set the shoe a player's next cards are drawn from, in order. The next deal keeps this
     * shoe whatever its size.
     */
    public static void forceShoe(ServerPlayer player, List<Integer> cards) {
        SHOES.put(player.getUUID(), new ArrayDeque<>(cards));
        FORCED.add(player.getUUID());
    }

    private static int draw(ServerPlayer player) {
        // A missing or emptied shoe is rebuilt from the blackjackDecks setting before a card is
        // taken. A forced shoe that runs out mid-hand therefore continues from a fresh shoe.
        Deque<Integer> shoe = SHOES.get(player.getUUID());
        if (shoe == null || shoe.isEmpty()) {
            shoe = BlackjackMath.shoe(CynerelConfig.get().blackjackDecks, RANDOM);
            SHOES.put(player.getUUID(), shoe);
        }
        return shoe.poll();
    }

    public static void deal(ServerPlayer player, int requested) {
        if (HANDS.containsKey(player.getUUID())) {
            // A hand is already on the table: never charge twice for one.
            sendHand(player, HANDS.get(player.getUUID()), false, -1, 0);
            return;
        }
        // The requested bet is clamped before the charge. If payment fails, no cards are dealt and
        // no hand is stored.
        long bet = Casino.clampBet(requested);
        if (!Casino.pay(player, bet)) {
            return;
        }
        Casino.wager(player, bet);
        // A forced shoe is kept; otherwise a nearly spent shoe is dropped so a fresh one is built.
        Deque<Integer> shoe = SHOES.get(player.getUUID());
        // FORCED.remove both tests the mark and clears it, so a forced shoe survives exactly one
        // deal. For example, a forced shoe of 10 cards is kept here even though 10 < 20. After
        // this deal takes four cards, the next deal sees 6 < 20 and drops it.
        if (!FORCED.remove(player.getUUID()) && shoe != null && shoe.size() < RESHUFFLE_AT) {
            SHOES.remove(player.getUUID());
        }
        Hand hand = new Hand();
        hand.bet = bet;
        // Cards alternate between the player and the dealer. In a forced shoe, cards 1 and 3 go to
        // the player and cards 2 and 4 to the dealer.
        hand.player.add(draw(player));
        hand.dealer.add(draw(player));
        hand.player.add(draw(player));
        hand.dealer.add(draw(player));
        HANDS.put(player.getUUID(), hand);
        // A natural on either side settles the hand at once, without waiting for hit or stand.
        if (BlackjackMath.isBlackjack(hand.player) || BlackjackMath.isBlackjack(hand.dealer)) {
            resolve(player, hand);
        } else {
            sendHand(player, hand, false, -1, 0);
        }
    }

    public static void hit(ServerPlayer player) {
        Hand hand = HANDS.get(player.getUUID());
        if (hand == null) {
            return;
        }
        hand.player.add(draw(player));
        // Reaching exactly 21 stands automatically, so the dealer plays out. Going over 21 settles
        // the hand without the dealer drawing.
        int total = BlackjackMath.total(hand.player);
        if (total > 21) {
            resolve(player, hand);
        } else if (total == 21) {
            stand(player);
        } else {
            sendHand(player, hand, false, -1, 0);
        }
    }

    public static void stand(ServerPlayer player) {
        Hand hand = HANDS.get(player.getUUID());
        if (hand == null) {
            return;
        }
        // The dealer draws from the same player's shoe until BlackjackMath.dealerHits returns
        // false.
        while (BlackjackMath.dealerHits(hand.dealer)) {
            hand.dealer.add(draw(player));
        }
        resolve(player, hand);
    }

    public static void doubleDown(ServerPlayer player) {
        Hand hand = HANDS.get(player.getUUID());
        // Doubling is allowed only on the first two cards, only once, and only if the extra stake
        // can be paid. Otherwise the request is silently ignored.
        if (hand == null || hand.player.size() != 2 || hand.doubled || !Casino.pay(player, hand.bet)) {
            return;
        }
        Casino.wager(player, hand.bet);
        // The stake is doubled only after the second payment succeeds; a bet of 50 becomes 100,
        // and the payout is computed on 100.
        hand.bet *= 2;
        hand.doubled = true;
        // Exactly one card is drawn. Unless it busts the player, the hand then goes straight to
        // stand.
        hand.player.add(draw(player));
        if (BlackjackMath.total(hand.player) > 21) {
            resolve(player, hand);
        } else {
            stand(player);
        }
    }

    /** Abandoning a hand lets the dealer finish; then the hand is settled. */
    public static void finishHand(ServerPlayer player) {
        // When no hand is open, nothing happens, so closing the table without a hand charges and
        // pays nothing.
        if (HANDS.containsKey(player.getUUID())) {
            stand(player);
        }
    }

    private static void resolve(ServerPlayer player, Hand hand) {
        // The hand is removed before settlement, so later hit, stand or double calls find nothing
        // and the next deal can charge again.
        HANDS.remove(player.getUUID());
        CynerelConfig.Data config = CynerelConfig.get();
        BlackjackMath.Outcome outcome = BlackjackMath.outcome(hand.player, hand.dealer);
        if (outcome == BlackjackMath.Outcome.BLACKJACK) {
            CynerelAdvancements.grant(player, "blackjack");
        }
        // The blackjack ratio comes from the config, 3:2 by default, and is passed to
        // BlackjackMath.payout before the boost is applied.
        long payout = Casino.boosted(player, hand.bet, BlackjackMath.payout(
                outcome, hand.bet, config.blackjackPayNum, config.blackjackPayDen));
        Casino.finish(player, BLACKJACK, hand.bet, payout, false);
        // The outcome is sent as its enum ordinal, so reordering BlackjackMath.Outcome changes the
        // code the client receives.
        sendHand(player, hand, true, outcome.ordinal(), payout);
    }

    private static void sendHand(ServerPlayer player, Hand hand, boolean revealed, int outcome, long payout) {
        // The card list holds the player's cards, then the separator, then the dealer's cards.
        List<Integer> cards = new ArrayList<>(hand.player);
        // -1 separates the player's cards from the dealer's.
        cards.add(CasinoResultPayload.SEPARATOR);
        // Only the dealer card at index 1 is masked, and only while the hand is unrevealed;
        // resolve sends it with revealed set to true.
        for (int i = 0; i < hand.dealer.size(); i++) {
            // 52 marks the dealer's face-down card.
            cards.add(!revealed && i == 1 ? CasinoResultPayload.HIDDEN : hand.dealer.get(i));
        }
        CasinoSavedData saved = CasinoSavedData.get(player.level().getServer());
        CoreNetworking.send(player, new CasinoResultPayload(CasinoOpenPayload.BLACKJACK, cards, revealed,
                hand.bet, payout, saved.jackpot(), saved.stats(player.getUUID()).freeSpins, outcome, false));
    }
}
