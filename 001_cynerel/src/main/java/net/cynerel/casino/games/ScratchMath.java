/*
 * Simulates one scratch card: roll draws the prize symbol or no win, grid lays out nine fields
 * that show that symbol exactly three times, and winner reads the prize symbol back from the
 * fields.
 */
package net.cynerel.casino.games;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class ScratchMath {
    public static final int CHERRY = 0, BELL = 1, CLOVER = 2, DIAMOND = 3, SEVEN = 4, CHIP = 5;
    public static final int SYMBOLS = 6;
    public static final int FIELDS = 9;
    public static final int PRICE = 15;

    // CHANCE: wins per 1000 cards.
    public static final int[] PRIZE = {15, 25, 50, 100, 500, 0};
    public static final int[] CHANCE = {200, 80, 40, 15, 3, 0};

    private ScratchMath() {}

    public static int roll(Random random) {
        // Symbols claim consecutive ranges of 0..999, so 0..199 gives CHERRY and 200..279 gives
        // BELL.
        int value = random.nextInt(1000);
        for (int symbol = 0; symbol < SYMBOLS; symbol++) {
            if (value < CHANCE[symbol]) return symbol;
            value -= CHANCE[symbol];
        }
        // The chances sum to 338, so values 338..999 mean no win.
        return -1;
    }

    /** 9 fields, guaranteeing exactly `winner` three times or never. */
    public static List<Integer> grid(int winner, Random random) {
        List<Integer> out = new ArrayList<>();
        if (winner >= 0) {
            for (int i = 0; i < 3; i++) out.add(winner);
        }
        // Each non-winning symbol goes in twice, so no filler can reach three; with no winner,
        // twelve entries are enough for nine fields.
        List<Integer> pool = new ArrayList<>();
        for (int symbol = 0; symbol < SYMBOLS; symbol++) {
            if (symbol != winner) {
                pool.add(symbol);
                pool.add(symbol);
            }
        }
        Collections.shuffle(pool, random);
        int index = 0;
        while (out.size() < FIELDS) out.add(pool.get(index++));
        Collections.shuffle(out, random);
        return out;
    }

    public static int winner(List<Integer> fields) {
        int[] count = new int[SYMBOLS];
        for (int field : fields) {
            if (field >= 0 && field < SYMBOLS) count[field]++;
        }
        for (int symbol = 0; symbol < SYMBOLS; symbol++) {
            // CHIP pays 0, so three chips do not win.
            if (count[symbol] >= 3 && PRIZE[symbol] > 0) return symbol;
        }
        return -1;
    }

    public static double expectedReturn() {
        double expected = 0;
        for (int symbol = 0; symbol < SYMBOLS; symbol++) {
            expected += (double) CHANCE[symbol] / 1000 * PRIZE[symbol];
        }
        // The five paying symbols add 3 + 2 + 2 + 1.5 + 1.5 = 10, and 10 / 15 gives about 0.667.
        return expected / PRICE;
    }
}
