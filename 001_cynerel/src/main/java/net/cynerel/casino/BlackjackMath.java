package net.cynerel.casino;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Random;

/**
 * Blackjack rules. Cards use the poker encoding (0..51, rank = card % 13 with the ace at 0,
 * suit = card / 13) because the screens draw both games with the same code; 52 (face down) and
 * -1 (separator) are only markers on the wire and never reach these methods as cards.
 */
public final class BlackjackMath {
    /** The ordinal goes to the client, so new outcomes are only ever appended. */
    public enum Outcome {
        WIN,
        LOSE,
        PUSH,
        BLACKJACK
    }

    private BlackjackMath() {
    }

    public static int rank(int card) {
        return card % 13;
    }

    public static int suit(int card) {
        return card / 13;
    }

    /**
     * Builds decks * 52 cards, with each deck's cards 0..51 once. The order comes only from the
     * given Random, so a seeded Random deals the same shoe every time. Zero decks gives an empty
     * shoe.
     */
    public static Deque<Integer> shoe(int decks, Random random) {
        List<Integer> cards = new ArrayList<>();
        for (int i = 0; i < decks * 52; i++) {
            cards.add(i % 52);
        }
        Collections.shuffle(cards, random);
        return new ArrayDeque<>(cards);
    }

    /**
     * Every ace first counts 1. For example, ace and 6 is 7, upgraded to a soft 17; ace, 6 and 9
     * is 16 and stays 16.
     */
    public static int total(List<Integer> hand) {
        int total = 0;
        boolean ace = false;
        for (int card : hand) {
            int rank = rank(card);
            // Ten, jack, queen and king (ranks 9..12) all count 10.
            total += Math.min(rank + 1, 10);
            ace |= rank == 0;
        }
        // At most one ace can count 11 without busting, so one upgrade is enough.
        return ace && total + 10 <= 21 ? total + 10 : total;
    }

    public static boolean isBlackjack(List<Integer> hand) {
        // Only a two-card 21 is a natural; 7, 7 and 7 makes 21 but is not a blackjack.
        return hand.size() == 2 && total(hand) == 21;
    }

    /** The dealer stands on every 17, soft ones included. */
    public static boolean dealerHits(List<Integer> dealer) {
        return total(dealer) < 17;
    }

    public static Outcome outcome(List<Integer> player, List<Integer> dealer) {
        int mine = total(player);
        // A busted player loses even if the dealer busts too: the player acted first.
        if (mine > 21) {
            return Outcome.LOSE;
        }
        boolean natural = isBlackjack(player);
        boolean dealerNatural = isBlackjack(dealer);
        if (natural && dealerNatural) {
            return Outcome.PUSH;
        }
        if (natural) {
            return Outcome.BLACKJACK;
        }
        if (dealerNatural) {
            return Outcome.LOSE;
        }
        // Totals are compared only once neither side holds a natural.
        int theirs = total(dealer);
        if (theirs > 21 || mine > theirs) {
            return Outcome.WIN;
        }
        return mine == theirs ? Outcome.PUSH : Outcome.LOSE;
    }

    /** The amount handed back, stake included; num/den is the blackjack bonus ratio (3/2 usually). */
    public static long payout(Outcome outcome, long bet, int num, int den) {
        return switch (outcome) {
            // The bonus uses integer division, so odd ratios round down. At 3/2, a bet of 10
            // returns 10 + 30 / 2 = 25, and a bet of 5 returns 5 + 15 / 2 = 12.
            case BLACKJACK -> bet + bet * num / den;
            case WIN -> 2 * bet;
            case PUSH -> bet;
            case LOSE -> 0;
        };
    }
}
