package net.cynerel.casino.games;

/** Craps bet tables — a single roll decides. Pure math, no Minecraft dependencies. */
public final class CrapsMath {

    public static final int SEVEN = 0;
    public static final int UNDER = 1;
    public static final int OVER = 2;
    public static final int DOUBLES = 3;
    public static final int EXACT = 4;
    public static final int TYPES = 5;

    private CrapsMath() {}

    /** The exact number bets cover totals 2..12. */
    public static boolean isValid(int type, int arg) {
        // Only EXACT reads arg; for the other bet types arg is ignored.
        return type >= 0 && type < TYPES && (type != EXACT || (arg >= 2 && arg <= 12));
    }

    public static boolean wins(int type, int arg, int d1, int d2) {
        int total = d1 + d2;
        return switch (type) {
            case SEVEN -> total == 7;
            case UNDER -> total < 7;
            case OVER -> total > 7;
            case DOUBLES -> d1 == d2;
            case EXACT -> total == arg;
            default -> false;
        };
    }

    /** Payout multiplier (incl. stake) for a win. */
    public static int multiplier(int type, int arg) {
        return switch (type) {
            // SEVEN wins on 6 of 36 rolls, so a payout of 5 including the stake returns 30/36,
            // about 0.83 per unit bet.
            case SEVEN -> 5;
            // UNDER and OVER each win on 15 of 36 rolls; at 2x they return 30/36.
            case UNDER, OVER -> 2;
            case DOUBLES -> 5;
            // The bounds check keeps the EXACT_PAY lookup inside the array; an invalid arg pays 0.
            case EXACT -> arg >= 2 && arg <= 12 ? EXACT_PAY[arg] : 0;
            default -> 0;
        };
    }

    // Exact-number multipliers (incl. stake), indexed by the dice total 2..12.
    private static final int[] EXACT_PAY = {0, 0, 31, 16, 11, 8, 6, 5, 6, 8, 11, 16, 31};

    /** Gross payout for a win (0 if the bet loses). */
    public static long payout(int type, int arg, long bet, int d1, int d2) {
        return wins(type, arg, d1, d2) ? bet * multiplier(type, arg) : 0L;
    }

    /** Expected return (stake = 1) for a bet across all 36 dice results. */
    public static double expectedReturn(int type, int arg) {
        int wins = 0;
        for (int a = 1; a <= 6; a++) for (int b = 1; b <= 6; b++)
            if (wins(type, arg, a, b)) wins++;
        // Totals every dice pair by brute force, so it stays correct if wins or multiplier change.
        return (wins / 36.0) * multiplier(type, arg);
    }
}
