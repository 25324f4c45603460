/*
 * Runs a daily number lottery whose shared state lives in LotterySavedData: the stored draws, the
 * last drawn day and the jackpot. The server tick polls once a second and calls drawNow when the
 * overworld day counter passes the last drawn day; drawNow stores fresh numbers and broadcasts
 * them. Buying checks the picks, charges the price, adds 5 to the jackpot and hands over a ticket
 * item that records its sorted numbers and the following day. Opening the game claims tickets
 * first and only then sends the status payload, so the screen shows the jackpot after any payout
 * or reset.
 */
package net.cynerel.casino.games;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.cynerel.CynerelItems;
import net.cynerel.advancement.CynerelAdvancements;
import net.cynerel.casino.CynerelGames;
import net.cynerel.casino.LotterySavedData;
import net.jalnerel.CoreUtil;
import net.jalnerel.casino.Casino;
import net.jalnerel.casino.CasinoGame;
import net.jalnerel.casino.CasinoSavedData;
import net.jalnerel.network.CasinoActionPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.jalnerel.network.CoreNetworking;
import net.jalnerel.util.Nbt;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;

/**
 * Daily lottery. A ticket costs 10 chips, 5 of which go to the jackpot.
 *
 * <p>A draw happens once per in-game day on the {@code 24000} tick boundary.
 * Tickets are valid for the draw of the day after they were bought.
 */
public final class Lottery {
    /**
     * Game id passed to Casino.finish for both purchases and payouts.
     */
    public static final String GAME = "lottery";
    /**
     * Outcome codes go in the status payload, so the client can tell a plain refresh from a
     * purchase confirmation.
     */
    public static final int OUTCOME_STATUS = 0;
    public static final int OUTCOME_BOUGHT = 1;

    /**
     * One shared generator, used only by drawNow.
     */
    private static final Random RANDOM = new Random();

    private Lottery() {
    }

    public static void register() {
        Casino.registerGame(CynerelGames.LOTTERY, new CasinoGame() {
            public void onOpen(ServerPlayer player) {
                // Claiming before the status is sent means the jackpot in the payload already
                // reflects any payout or reset.
                claim(player);
                sendStatus(player, OUTCOME_STATUS);
            }

            @Override
            public void onAction(ServerPlayer player, CasinoActionPayload action) {
                // Action 0 buys a ticket with the action's args as picks; every other action is
                // ignored.
                if (action.action() == 0) {
                    buy(player, action.args());
                }
            }
        });
    }

    public static long day(MinecraftServer server) {
        // Integer division gives whole days, so a day time of 50000 is day 2.
        return server.overworld().getDayTime() / 24000L;
    }

    public static void tick(MinecraftServer server) {
        // The draw check runs once every 20 ticks, not on every tick.
        if (server.getTickCount() % 20 != 0) {
            return;
        }
        LotterySavedData data = LotterySavedData.get(server);
        long day = day(server);
        // Only the current day is drawn. If the day counter jumps several days between checks, the
        // skipped days get no stored draw, and claim discards tickets for them.
        if (day <= data.lastDay()) {
            return;
        }
        drawNow(server, day);
    }

    /** Resolve the pending day's draw, whatever time of day it is. Returns the numbers. */
    public static List<Integer> drawNow(MinecraftServer server, long day) {
        LotterySavedData data = LotterySavedData.get(server);
        List<Integer> numbers = LotteryMath.draw(RANDOM);
        data.setDraw(day, numbers);
        server.getPlayerList().broadcastSystemMessage(
                CoreUtil.tr("cynerel.lottery.drawn", join(numbers),
                        data.jackpot()).withStyle(ChatFormatting.GOLD),
                false);
        return numbers;
    }

    /**
     * Builds a space-separated string with no leading space, so [3, 17, 42] becomes "3 17 42" and
     * an empty list becomes an empty string; numbers parses this format back.
     */
    static String join(List<Integer> numbers) {
        StringBuilder out = new StringBuilder();
        for (int number : numbers) {
            out.append(out.isEmpty() ? "" : " ").append(number);
        }
        return out.toString();
    }

    public static void buy(ServerPlayer player, List<Integer> args) {
        // Keeps at most PICK arguments and drops any extras. The mutable copy lets the picks be
        // sorted later without touching args.
        List<Integer> picks = new ArrayList<>(args.subList(0, Math.min(args.size(), LotteryMath.PICK)));
        if (!LotteryMath.isValid(picks)) {
            Casino.notice(player, CoreUtil.tr("cynerel.lottery.pick").withStyle(ChatFormatting.RED));
            return;
        }
        // Payment is taken only after validation, and a failed payment returns before the jackpot
        // or any stats are touched.
        if (!Casino.pay(player, LotteryMath.PRICE)) {
            return;
        }
        Casino.wager(player, LotteryMath.PRICE);
        // Picks are stored in ascending order, so picks 9, 2 and 5 are written as "2 5 9".
        picks.sort(null);

        MinecraftServer server = player.level().getServer();
        LotterySavedData data = LotterySavedData.get(server);
        data.setJackpot(data.jackpot() + Math.round(5.0));
        // The ticket is dated for the next day. A ticket bought on day 7 holds day 8 and is scored
        // against the draw that tick makes once the day counter reaches 8.
        CoreUtil.giveOrDrop(player, ticket(picks, day(server) + 1L));
        Casino.finish(player, GAME, LotteryMath.PRICE, 0L, false);
        sendStatus(player, OUTCOME_BOUGHT);
    }

    /**
     * Writes the numbers and day twice: into custom data, where numbers and ticketDay read them
     * back, and into the lore lines the player sees.
     */
    public static ItemStack ticket(List<Integer> numbers, long day) {
        ItemStack stack = new ItemStack(CynerelItems.LOTTERY_TICKET);
        CompoundTag tag = new CompoundTag();
        tag.putString("numbers", join(numbers));
        tag.putLong("day", day);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        stack.set(DataComponents.LORE, new ItemLore(List.of(
                Component.translatable("cynerel.lottery.ticket_numbers", join(numbers))
                        .withStyle(ChatFormatting.GOLD),
                Component.translatable("cynerel.lottery.ticket_day", day)
                        .withStyle(ChatFormatting.GRAY))));
        return stack;
    }

    static List<Integer> numbers(ItemStack ticket) {
        CustomData data = ticket.get(DataComponents.CUSTOM_DATA);
        List<Integer> out = new ArrayList<>();
        if (data == null) {
            return out;
        }
        // Pieces that fail to parse are skipped. A missing numbers entry splits into a single
        // empty piece, which fails to parse, so the result is an empty list.
        for (String bit : Nbt.getString(data.copyTag(), "numbers", "").split(" ")) {
            try {
                out.add(Integer.parseInt(bit));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    static long ticketDay(ItemStack ticket) {
        CustomData data = ticket.get(DataComponents.CUSTOM_DATA);
        // A ticket without custom data reports day -1, which claim treats as past once lastDay is
        // at least -1.
        return data == null ? -1L : Nbt.getLong(data.copyTag(), "day", -1L);
    }

    /**
     * Check every lottery ticket in the inventory against the draw of its day,
     * pay out the winnings and remove the resolved tickets.
     */
    public static long claim(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        LotterySavedData data = LotterySavedData.get(server);
        long winnings = 0L;
        int claimed = 0;
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!stack.is(CynerelItems.LOTTERY_TICKET)) {
                continue;
            }
            long day = ticketDay(stack);
            List<Integer> draw = data.draw(day);
            // A ticket whose day is still ahead has no draw yet; it stays in the slot and is
            // checked again on a later claim.
            if (draw == null) {
                if (day <= data.lastDay()) {
                    // The ticket's day has passed but no draw is stored for it.
                    inventory.setItem(slot, ItemStack.EMPTY);
                }
                continue;
            }
            int matches = LotteryMath.matches(numbers(stack), draw);
            // The prize is worked out from the jackpot before any reset, so if two full-match
            // tickets are claimed together, the second is scored against the seed value.
            long prize = LotteryMath.prize(matches, data.jackpot());
            if (matches >= LotteryMath.PICK) {
                data.setJackpot(LotteryMath.JACKPOT_SEED);
                CynerelAdvancements.grant(player, "lottery_jackpot");
                server.getPlayerList().broadcastSystemMessage(
                        CoreUtil.tr("cynerel.lottery.jackpot", player.getDisplayName(), prize)
                                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                        false);
            }
            winnings += prize;
            claimed++;
            // Each matching slot is cleared whole and counted as one claimed ticket.
            inventory.setItem(slot, ItemStack.EMPTY);
        }
        // The player gets a message only if a ticket was scored, and the casino stats are credited
        // only when something was won.
        if (claimed > 0) {
            if (winnings > 0) {
                Casino.finish(player, GAME, 0L, winnings, false);
            }
            player.sendSystemMessage(CoreUtil.tr(
                    winnings > 0 ? "cynerel.lottery.won" : "cynerel.lottery.no_win",
                    claimed, winnings).withStyle(winnings > 0 ? ChatFormatting.GREEN
                    : ChatFormatting.GRAY));
        }
        return winnings;
    }

    private static void sendStatus(ServerPlayer player, int outcome) {
        MinecraftServer server = player.level().getServer();
        LotterySavedData data = LotterySavedData.get(server);
        // The most recent draw; empty until the first one has happened.
        List<Integer> latest = new ArrayList<>();
        List<Integer> draw = data.draw(data.lastDay());
        if (draw != null) {
            latest.addAll(draw);
        }
        // Besides the latest numbers, the payload carries the jackpot, the player's free-spin
        // count and the outcome code.
        CasinoResultPayload payload = new CasinoResultPayload(
                CynerelGames.LOTTERY, latest, true, 0L, 0L, data.jackpot(),
                CasinoSavedData.get(server).stats(player.getUUID()).freeSpins, outcome, false);
        CoreNetworking.send(player, payload);
    }
}
