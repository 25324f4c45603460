package net.cynerel.casino.games;

/**
 * Fortune wheel: 20 segments. Positive values are multipliers of the bet,
 * 0 pays nothing, and the negative codes are special outcomes.
 */
public final class WheelMath {
    /** Special segment codes (out of band from payout values). */
    public static final int FREE_SPIN = -1;
    public static final int DICE = -2;

    /** Segment payout multipliers. */
    public static final int[] SEGMENTS = {
            1, 0, 2, 0, 1, 0, 10, 0, FREE_SPIN, 0,
            1, 0, 2, 0, 1, 0, DICE, 0, 0, 0
    };

    private WheelMath() {
    }

    public static int segments() {
        return SEGMENTS.length;
    }

    public static long payout(int segment, long bet) {
        // floorMod wraps any segment index onto the wheel, so an out-of-range index still maps to
        // a segment.
        int multiplier = SEGMENTS[Math.floorMod(segment, SEGMENTS.length)];
        // Zero and the negative special codes both yield 0 here.
        return multiplier > 0 ? bet * multiplier : 0; // specials pay nothing directly
    }

    /** Expected return per unit bet, ignoring special segments. */
    public static double expectedReturn() {
        double sum = 0;
        for (int value : SEGMENTS) {
            if (value > 0) {
                sum += value;
            }
        }
        // The positive segments sum to 18 over 20 segments, which gives 0.9.
        return sum / SEGMENTS.length;
    }
}
