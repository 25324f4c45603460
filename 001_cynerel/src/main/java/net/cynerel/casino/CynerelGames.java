package net.cynerel.casino;

/**
 * Game ids unique to Cynerel.
 */
public final class CynerelGames {

    /**
     * Ids 1 and 2 belong to roulette and blackjack, which are registered in CynerelCasino.
     */
    public static final int CRAPS = 3;
    public static final int WHEEL = 4;
    public static final int POKER = 5;
    public static final int PLINKO = 6;
    public static final int SCRATCH = 7;
    public static final int RACE = 8;
    public static final int LOTTERY = 9;

    private CynerelGames() {}
}
