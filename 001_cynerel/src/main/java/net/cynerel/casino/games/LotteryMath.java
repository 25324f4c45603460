package net.cynerel.casino.games;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/** 6-from-30 lottery math. Pure logic — no Minecraft dependencies. */
public final class LotteryMath {

    public static final int PICK = 6;
    public static final int NUMBERS = 30;
    public static final int PRICE = 10;

    // Prizes by match count (0,1,2 = lose).
    public static final long[] PRIZE = {0, 0, 0, 50, 500, 5_000};
    public static final long JACKPOT_SEED = 1_000;
    /**
     * Fraction of each ticket price added to the jackpot; Lottery rounds the result to whole
     * chips.
     */
    public static final double JACKPOT_SHARE = 0.5;

    private LotteryMath() {}

    /** A valid pick is exactly {@link #PICK} distinct numbers in 1..{@link #NUMBERS}. */
    public static boolean isValid(List<Integer> numbers) {
        if (numbers.size() != PICK) return false;
        Set<Integer> seen = new HashSet<>();
        // seen.add rejects duplicates, so a line like 1 1 2 3 4 5 is invalid.
        for (int n : numbers) if (n < 1 || n > NUMBERS || !seen.add(n)) return false;
        return true;
    }

    /** Draw {@link #PICK} distinct numbers, sorted ascending. */
    public static List<Integer> draw(Random random) {
        List<Integer> all = new ArrayList<>();
        for (int i = 1; i <= NUMBERS; i++) all.add(i);
        // A shuffle followed by taking the first six gives distinct numbers with every combination
        // equally likely.
        Collections.shuffle(all, random);
        List<Integer> draw = new ArrayList<>(all.subList(0, PICK));
        Collections.sort(draw);
        return draw;
    }

    /** How many of {@code ticket}'s numbers appear in {@code draw}. */
    public static int matches(List<Integer> ticket, List<Integer> draw) {
        int count = 0;
        for (int n : ticket) if (draw.contains(n)) count++;
        return count;
    }

    /** Prize for a match count; a full match takes the current {@code jackpot}. */
    public static long prize(int matched, long jackpot) {
        if (matched >= PICK) return jackpot;
        // The clamp keeps negative or out-of-range counts inside the table.
        return PRIZE[Math.clamp(matched, 0, PRIZE.length - 1)];
    }
}
