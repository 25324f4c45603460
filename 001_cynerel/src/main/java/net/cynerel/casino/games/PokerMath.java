/*
 * Scores a finished five-card video-poker hand. A card is an int whose rank is card % 13 and whose
 * suit is card / 13. evaluate tallies ranks and tests whether every card shares a suit, then
 * checks categories from highest to lowest and returns a Hand whose pay field is the paytable
 * multiplier.
 */
package net.cynerel.casino.games;

import java.util.Arrays;
import java.util.List;

/** Video-poker (Jacks or Better) hand evaluation and paytable. Pure logic. */
public final class PokerMath {

    /** A final hand ranking with its paytable multiplier (per unit bet). */
    public enum Hand {
        NOTHING(0),
        JACKS_OR_BETTER(1),
        TWO_PAIR(2),
        THREE_OF_A_KIND(3),
        STRAIGHT(4),
        FLUSH(6),
        FULL_HOUSE(9),
        FOUR_OF_A_KIND(25),
        STRAIGHT_FLUSH(50),
        ROYAL_FLUSH(250);

        public final int pay;
        Hand(int pay) { this.pay = pay; }
    }

    private PokerMath() {}

    /** Rank 0..12 with Ace as 0 and King as 12; suit 0..3. */
    public static int rank(int card) { return card % 13; }

    public static int suit(int card) { return card / 13; }

    /** Evaluate a finished five-card hand. */
    public static Hand evaluate(List<Integer> hand) {
        if (hand.size() != 5) return Hand.NOTHING;
        int[] counts = new int[13];
        boolean flush = true;
        for (int c : hand) {
            counts[rank(c)]++;
            // Each card's suit is compared with the first card's, so one mismatch clears flush.
            if (suit(c) != suit(hand.get(0))) flush = false;
        }

        int pairs = 0;
        boolean three = false, four = false, jacksOrBetter = false;
        for (int r = 0; r < 13; r++) {
            if (counts[r] == 2) {
                pairs++;
                // Rank 0 is the ace and 10..12 are jack, queen and king, so a pair of tens or
                // lower does not count.
                if (r == 0 || r >= 10) jacksOrBetter = true;      // jack, queen, king or ace
            } else if (counts[r] == 3) three = true;
            else if (counts[r] == 4) four = true;
        }

        boolean straight = false, royalShape = false;
        // Straights are only possible with five distinct ranks; once sorted, a spread of exactly 4
        // means consecutive ranks, e.g. 3,4,5,6,7 gives 7 - 3 = 4.
        if (pairs == 0 && !three && !four) {
            int[] sorted = hand.stream().mapToInt(PokerMath::rank).sorted().toArray();
            if (sorted[4] - sorted[0] == 4) straight = true;
            // Ace-high needs its own test because the ace is rank 0, so 10-J-Q-K-A sorts to
            // 0,9,10,11,12 with a spread of 12.
            if (Arrays.equals(sorted, new int[]{0, 9, 10, 11, 12})) { straight = true; royalShape = true; }
        }

        if (straight && flush) return royalShape ? Hand.ROYAL_FLUSH : Hand.STRAIGHT_FLUSH;
        if (four) return Hand.FOUR_OF_A_KIND;
        if (three && pairs == 1) return Hand.FULL_HOUSE;
        if (flush) return Hand.FLUSH;
        if (straight) return Hand.STRAIGHT;
        if (three) return Hand.THREE_OF_A_KIND;
        if (pairs == 2) return Hand.TWO_PAIR;
        if (jacksOrBetter) return Hand.JACKS_OR_BETTER;
        return Hand.NOTHING;
    }
}
