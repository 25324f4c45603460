/*
 * Defines the chip-based vendor economy. It turns accumulated XP into a profession level from 1 to
 * 5, and converts chip amounts into a chip cost or payout of a single denomination. It also builds
 * the merchant offers each profession unlocks at each level. offers() dispatches on the profession
 * to a helper that appends only the offers new at that exact level, all built through sell(),
 * buy(), loan() or direct MerchantOffer constructors. allOffers() lists every offer a profession
 * could show, naming the merchant's random picks and rare items and the loan shark's tiers
 * explicitly. No state is kept between calls beyond the constant tables.
 */
package net.cynerel.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.cynerel.CynerelItems;
import net.cynerel.block.CynerelBlocks;
import net.cynerel.casino.Debts;
import net.jalnerel.item.CoreItems;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

/**
 * Vendor economy: profession levels, level-up thresholds, and every offer, all paid in chips.
 */
public final class BetlligerTrades {
    /**
     * Highest profession level; level() can return at most LEVEL_XP.length, which is also 5, and
     * allOffers() iterates levels up to this value.
     */
    public static final int MAX_LEVEL = 5;
    /** XP needed to REACH levels 1..5 (level 1 = newcomer). */
    private static final int[] LEVEL_XP = {0, 10, 70, 150, 250};

    /**
     * Only static helpers live here, so instantiation is blocked.
     */
    private BetlligerTrades() {
    }

    // ---------- economy ----------

    /** Effective level for an XP amount. */
    public static int level(final int xp) {
        // Starts at level 1 and raises it for every threshold met; thresholds ascend, so the last
        // one met wins. For example, 75 XP passes 10 and 70 but not 150, giving level 3. Any XP of
        // 250 or more gives 5, and negative XP stays at 1.
        int level = 1;
        // Index 0 is skipped because level 1 needs no XP.
        for (int i = 1; i < LEVEL_XP.length; i++) {
            if (xp >= LEVEL_XP[i]) level = i + 1;
        }
        return level;
    }

    /** Chip cost of an offer: the largest denomination that divides exactly and fits in one stack,
     *  otherwise single chips clamped to 1..64. */
    public static ItemCost price(final int chips) {
        // Tries denominations from largest down, using one only when it divides the amount exactly
        // and needs at most 64 chips. For example, 300 becomes three 100-chips, 90 becomes nine
        // 10-chips, and 45 falls through to 45 single chips.
        if (chips % 100 == 0 && chips / 100 <= 64) return new ItemCost(CoreItems.CHIP_100, chips / 100);
        if (chips % 10 == 0 && chips / 10 <= 64) return new ItemCost(CoreItems.CHIP_10, chips / 10);
        return new ItemCost(CoreItems.CHIP_1, Math.clamp(chips, 1, 64));
    }

    /** Dispense chips: the largest denomination that divides exactly and fits in one stack,
     *  otherwise single chips clamped to 1..64. */
    public static ItemStack chips(final int chips) {
        // Unlike price(), each larger denomination also requires the amount to reach its face
        // value. Zero or negative amounts therefore skip both branches and become one single chip
        // through the clamp. For example, 500 pays five 100-chips, while 25 pays 25 single chips.
        if (chips >= 100 && chips % 100 == 0 && chips / 100 <= 64) {
            return new ItemStack(CoreItems.CHIP_100, chips / 100);
        }
        if (chips >= 10 && chips % 10 == 0 && chips / 10 <= 64) {
            return new ItemStack(CoreItems.CHIP_10, chips / 10);
        }
        return new ItemStack(CoreItems.CHIP_1, Math.clamp(chips, 1, 64));
    }

    public static MerchantOffer sell(final int chips, final ItemStack result, final int uses, final int xp) {
        // The player pays the chip price and receives the result; uses is the offer's maximum
        // trades, xp is the merchant experience granted, and 0.05 is the price multiplier.
        return new MerchantOffer(price(chips), result, uses, xp, 0.05F);
    }

    public static MerchantOffer buy(final Item item, final int count, final int chips, final int xp) {
        // The reverse direction: the player hands over count of the item and receives
        // chips(chips), with a fixed 16 uses.
        return new MerchantOffer(new ItemCost(item, count), chips(chips), 16, xp, 0.05F);
    }

    // ---------- the ladder ----------

    /** Offers a profession unlocks exactly at the given level (levels are cumulative). */
    public static List<MerchantOffer> offers(final Profession profession, final int level, final RandomSource random) {
        // Each call returns only the offers that appear at this exact level, so a caller wanting
        // everything up to a level must call once per level and combine the results.
        final List<MerchantOffer> list = new ArrayList<>();
        // Professions without a case, and levels a helper does not handle, yield an empty list.
        switch (profession) {
            case DEALER -> dealer(list, level);
            case BANKER -> banker(list, level);
            case MERCHANT -> merchant(list, level, random);
            case LOAN_SHARK -> loans(list, level);
            case BOUNCER -> {
                // The bouncer only ever offers a pardon letter, at level 1.
                if (level == 1) list.add(sell(200, new ItemStack(CynerelItems.PARDON_LETTER), 4, 10));
            }
            case FORTUNE_TELLER -> {
                // Consultations are simply bought, like everything else.
                if (level == 1) {
                    list.add(sell(40, new ItemStack(CynerelItems.FORTUNE_CARD), 8, 5));
                    list.add(sell(60, new ItemStack(CynerelItems.PROPHECY_CARD), 8, 5));
                }
                if (level == 2) list.add(sell(150, new ItemStack(CynerelItems.FOUR_LEAF_CLOVER), 2, 10));
                if (level == 3) list.add(sell(250, new ItemStack(CynerelItems.RABBIT_FOOT), 2, 15));
            }
            case BARTENDER -> bar(list, level);
            case RECEPTIONIST -> {
                if (level == 1) list.add(sell(100, new ItemStack(CynerelItems.VIP_CARD), 4, 10));
                if (level == 1) list.add(sell(20, new ItemStack(CynerelItems.ROOM_KEY), 8, 3));
                // Each level condition is tested on its own, so the order of these checks does not
                // change which offers a level gets.
                if (level == 3) list.add(sell(40, new ItemStack(CynerelBlocks.HOTEL_DOOR, 2), 6, 10));
                if (level == 2) list.add(sell(150, new ItemStack(CynerelItems.TOP_HAT), 2, 10));
            }
            default -> { }
        }
        return list;
    }

    /** Dealer: casino tables and gaming supplies. */
    private static void dealer(final List<MerchantOffer> list, final int level) {
        switch (level) {
            case 1 -> {
                list.add(sell(300, new ItemStack(CynerelBlocks.SLOT_MACHINE), 2, 5));
                list.add(sell(250, new ItemStack(CynerelBlocks.ROULETTE_TABLE), 2, 5));
                list.add(sell(200, new ItemStack(CynerelBlocks.BLACKJACK_TABLE), 2, 5));
                list.add(sell(30, new ItemStack(CoreItems.FREE_SPIN_TICKET, 3), 12, 2));
            }
            case 2 -> {
                list.add(sell(90, new ItemStack(CoreItems.FREE_SPIN_TICKET, 10), 8, 5));
                list.add(sell(40, new ItemStack(CynerelItems.SCRATCH_CARD, 3), 16, 5));
            }
            case 3 -> {
                list.add(sell(45, new ItemStack(CoreItems.DICE, 3), 12, 10));
                list.add(sell(250, new ItemStack(CynerelBlocks.CRAPS_TABLE), 2, 10));
                list.add(sell(20, new ItemStack(CynerelItems.PLAYING_CARDS, 16), 12, 5));
            }
            case 4 -> {
                list.add(sell(300, new ItemStack(CynerelBlocks.VIDEO_POKER), 2, 15));
                list.add(sell(300, new ItemStack(CynerelBlocks.PLINKO_BOARD), 2, 15));
            }
            case 5 -> list.add(sell(400, new ItemStack(CynerelBlocks.WHEEL_OF_FORTUNE), 2, 30));
            default -> { }
        }
    }

    /** Banker: denomination exchange, plus buying and selling valuables for chips. */
    private static void banker(final List<MerchantOffer> list, final int level) {
        switch (level) {
            case 1 -> {
                // Denomination exchanges: 9999 uses, no XP, no price multiplier.
                list.add(new MerchantOffer(new ItemCost(CoreItems.CHIP_100, 1),
                        new ItemStack(CoreItems.CHIP_10, 10), 9999, 0, 0.0F));
                list.add(new MerchantOffer(new ItemCost(CoreItems.CHIP_10, 10),
                        new ItemStack(CoreItems.CHIP_100, 1), 9999, 0, 0.0F));
                list.add(new MerchantOffer(new ItemCost(CoreItems.CHIP_10, 1),
                        new ItemStack(CoreItems.CHIP_1, 10), 9999, 0, 0.0F));
                list.add(new MerchantOffer(new ItemCost(CoreItems.CHIP_1, 10),
                        new ItemStack(CoreItems.CHIP_10, 1), 9999, 0, 0.0F));
                // Four gold ingots pay 30 chips, which chips() gives as three 10-chips; one
                // diamond pays 40, as four 10-chips.
                list.add(buy(Items.GOLD_INGOT, 4, 30, 2));
                list.add(buy(Items.DIAMOND, 1, 40, 3));
                list.add(buy(Items.EMERALD, 4, 40, 2));
                // Buying a diamond back costs 70 chips, taken as seven 10-chips, against the 40
                // the bank pays for one.
                list.add(sell(70, new ItemStack(Items.DIAMOND), 8, 3));
            }
            case 2 -> {
                list.add(sell(50, new ItemStack(Items.EMERALD, 4), 16, 5));
                list.add(sell(300, new ItemStack(CynerelItems.CHIP_WALLET), 2, 10));
            }
            case 3 -> list.add(buy(Items.NETHERITE_INGOT, 1, 400, 15));
            case 4 -> list.add(sell(40, new ItemStack(Items.GOLD_INGOT, 4), 16, 10));
            case 5 -> list.add(buy(Items.NETHER_STAR, 1, 1500, 30));
            default -> { }
        }
    }

    /** Merchant: random picks from the pool at levels 1, 2 and 4 (level 1 may also roll rare items);
     *  a trident or heart of the sea at level 3, an elytra at level 5. */
    private static void merchant(final List<MerchantOffer> list, final int level, final RandomSource random) {
        // Fresh copy of the pool, shuffled with a seed drawn from the given random.
        final List<MerchantOffer> pool = merchantPool();
        // Seeding a java.util.Random with a long drawn from the given RandomSource lets
        // Collections.shuffle follow that source's sequence, so the same source state gives the
        // same picks.
        Collections.shuffle(pool, new Random(random.nextLong()));
        switch (level) {
            case 1 -> {
                // Takes the first four shuffled entries, then independently rolls a 1-in-10 elytra
                // and a 1-in-5 trident-or-heart, so level 1 shows four to six offers.
                list.addAll(pool.subList(0, 4));
                if (random.nextInt(10) == 0) list.add(sell(1500, new ItemStack(Items.ELYTRA), 1, 30));
                if (random.nextInt(5) == 0) {
                    list.add(sell(2000, new ItemStack(random.nextBoolean()
                            ? Items.TRIDENT : Items.HEART_OF_THE_SEA), 1, 30));
                }
            }
            // Levels 2 and 4 each take two entries from their own fresh shuffle, drawn
            // independently of the level-1 picks.
            case 2, 4 -> list.addAll(pool.subList(0, 2));
            case 3 -> list.add(sell(2000, new ItemStack(random.nextBoolean()
                    ? Items.TRIDENT : Items.HEART_OF_THE_SEA), 1, 30));
            case 5 -> list.add(sell(1500, new ItemStack(Items.ELYTRA), 1, 30));
            default -> { }
        }
    }

    /**
     * Loan shark tiers, in chips. Tier {@code i} is unlocked at level {@code i + 1} and costs
     * {@code i + 1} paper.
     */
    public static final int[] LOANS = {100, 500, 1000};

    private static void loans(final List<MerchantOffer> list, final int level) {
        // Levels 1 to 3 each unlock one tier, level 1 giving tier 0; higher levels add nothing.
        if (level <= LOANS.length) list.add(loan(level - 1));
    }

    public static MerchantOffer loan(final int index) {
        // Tier i costs i + 1 paper and pays chips(LOANS[i]). For example, tier 1 takes 2 paper and
        // pays five 100-chips, with a single use and no price multiplier.
        return new MerchantOffer(new ItemCost(Items.PAPER, index + 1),
                chips(LOANS[index]), 1, 5, 0.0F);
    }

    public static MerchantOffer repay(final long debt) {
        // The debt is a long while price() takes an int, so it is capped at Integer.MAX_VALUE
        // first. A debt of 250 is then charged as twenty-five 10-chips for one repaid note.
        return new MerchantOffer(price((int) Math.min(Integer.MAX_VALUE, debt)),
                new ItemStack(CynerelItems.REPAID_NOTE), 1, 10, 0.0F);
    }

    /** Bartender: drinks, then a golden hat. */
    private static void bar(final List<MerchantOffer> list, final int level) {
        // Level 5 adds nothing for the bartender.
        switch (level) {
            case 1 -> {
                list.add(sell(20, new ItemStack(CynerelItems.LUCKY_SHOT), 12, 2));
                list.add(sell(25, new ItemStack(CynerelItems.DOUBLE_DOWN), 12, 2));
            }
            case 2 -> list.add(sell(30, new ItemStack(CynerelItems.ALL_ON_RED), 12, 5));
            case 3 -> list.add(sell(40, new ItemStack(CynerelItems.JACKPOT_FIZZ), 12, 10));
            case 4 -> list.add(sell(60, new ItemStack(CynerelItems.GOLDEN_HAT), 12, 15));
            default -> { }
        }
    }

    private static List<MerchantOffer> merchantPool() {
        // Builds a new mutable ArrayList each call because List.of is immutable and merchant()
        // shuffles the result in place. The eight entries cover the four picked at level 1.
        return new ArrayList<>(List.of(
                sell(300, new ItemStack(Items.TOTEM_OF_UNDYING), 1, 10),
                sell(400, new ItemStack(Items.ENCHANTED_GOLDEN_APPLE), 1, 10),
                sell(40, new ItemStack(Items.NAME_TAG), 4, 3),
                sell(30, new ItemStack(Items.SADDLE), 4, 3),
                sell(40, new ItemStack(Items.EXPERIENCE_BOTTLE, 8), 8, 3),
                sell(200, new ItemStack(Items.NETHERITE_SCRAP), 2, 10),
                sell(60, new ItemStack(Items.ENDER_PEARL, 4), 6, 3),
                sell(100, new ItemStack(Items.SHULKER_SHELL), 2, 5)));
    }

    /** Every offer a profession can ever show. */
    public static List<MerchantOffer> allOffers(final Profession profession) {
        final List<MerchantOffer> list = new ArrayList<>();
        // Lists the whole pool plus each rare item separately instead of calling offers(), whose
        // random picks would show only some of them.
        if (profession == Profession.MERCHANT) {
            list.addAll(merchantPool());
            list.add(sell(1500, new ItemStack(Items.ELYTRA), 1, 30));
            list.add(sell(2000, new ItemStack(Items.TRIDENT), 1, 30));
            list.add(sell(2000, new ItemStack(Items.HEART_OF_THE_SEA), 1, 30));
        } else if (profession == Profession.LOAN_SHARK) {
            for (int i = 0; i < LOANS.length; i++) list.add(loan(i));
            // Adds one repay offer, priced by Debts.owed applied to the smallest loan tier.
            list.add(repay(Debts.owed(LOANS[0])));
        } else {
            for (int level = 1; level <= MAX_LEVEL; level++) {
                // The fixed seed keeps the result repeatable; only the merchant branch consumes
                // randomness, and this path never reaches it.
                list.addAll(offers(profession, level, RandomSource.create(0)));
            }
        }
        return list;
    }
}
