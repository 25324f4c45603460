/*
 * Server-side casino hub: games register by numeric id, and add-ons register table access checks
 * and payout modifiers. Client actions arrive through onAction, which either closes every game or
 * needs at least one table check to grant access before passing the action to its game. A game
 * round uses the shared helpers in order: clampBet and pay take the stake, wager fires WAGER, and
 * finish credits chips, records stats in CasinoSavedData and fires PLAYED. spinSlots, the built-in
 * slots game, follows this path and also feeds and pays out the jackpot.
 */
package net.jalnerel.casino;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.jalnerel.CoreUtil;
import net.jalnerel.economy.Chips;
import net.jalnerel.network.CasinoActionPayload;
import net.jalnerel.network.CasinoNoticePayload;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.jalnerel.network.CoreNetworking;
import net.jalnerel.util.Event;
import net.jalnerel.util.EventFactory;
import net.jalnerel.util.TriState;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Casino {

	/** Game id 0. */
	public static final String SLOTS = "slots";

	/**
	 * One shared secure generator feeds every slot spin through SlotMath.spin.
	 */
	private static final Random RANDOM = new SecureRandom();

	private static final Map<Integer, CasinoGame> GAMES = new ConcurrentHashMap<>();
	private static final List<CasinoTable> TABLES = new CopyOnWriteArrayList<>();
	private static final List<CasinoModifiers> MODIFIERS = new CopyOnWriteArrayList<>();

	private Casino() {}

	/**
	 * Calls each listener in array order with the player and the clamped stake; spinSlots fires it
	 * only for paid spins.
	 */
	public static final Event<Wager> WAGER = EventFactory.createArrayBacked(Wager.class, listeners -> (player, bet) -> {
		for (Wager listener : listeners) {
			listener.onWager(player, bet);
		}
	});

	/**
	 * Fired from finish() after chips are credited and stats recorded; for a free spin the bet
	 * argument is 0.
	 */
	public static final Event<Played> PLAYED = EventFactory.createArrayBacked(Played.class, listeners -> (player, game, bet, payout, jackpot) -> {
		for (Played listener : listeners) {
			listener.onPlayed(player, game, bet, payout, jackpot);
		}
	});

	@FunctionalInterface
	public interface Wager {
		void onWager(ServerPlayer player, long bet);
	}

	@FunctionalInterface
	public interface Played {
		void onPlayed(ServerPlayer player, String game, long bet, long payout, boolean jackpot);
	}

	/**
	 * Uses Map.put, so registering a second game under the same id replaces the first.
	 */
	public static void registerGame(int id, CasinoGame game) { GAMES.put(id, game); }

	public static boolean hasGame(int id) { return GAMES.containsKey(id); }

	public static void registerTable(CasinoTable table) { TABLES.add(table); }

	public static void registerModifiers(CasinoModifiers mods) { MODIFIERS.add(mods); }

	/** Sends the config snapshot, jackpot and free spins to the player, then notifies the game. */
	public static void open(ServerPlayer player, BlockPos table, int tableId, int game) {
		CasinoConfig.Data config = CasinoConfig.get();
		// stats() creates an empty entry for a first-time player and marks the saved data dirty.
		CasinoSavedData saved = CasinoSavedData.get(player.level().getServer());
		CoreNetworking.send(player, new CasinoOpenPayload(table, tableId, game,
			config.minBet, config.maxBet, saved.jackpot(), saved.stats(player.getUUID()).freeSpins,
			ints(config.slotTriple), ints(config.slotPair)));
		// Unknown game ids still get the open payload; only the onOpen hook is skipped.
		CasinoGame handler = GAMES.get(game);
		if (handler != null) {
			handler.onOpen(player);
		}
	}

	/**
	 * Boxes each value in order, e.g. {3, 5} becomes [3, 5], because the payloads take lists.
	 */
	public static List<Integer> ints(int[] values) {
		List<Integer> list = new ArrayList<>(values.length);
		for (int value : values) {
			list.add(value);
		}
		return list;
	}

	public static void onAction(ServerPlayer player, CasinoActionPayload action) {
		// Action 6 closes the casino screen for every game.
		if (action.action() == CasinoActionPayload.CLOSE) {
			GAMES.values().forEach(game -> game.onClose(player));
			return;
		}
		// Actions for an unregistered game id are dropped without a notice.
		CasinoGame game = GAMES.get(action.game());
		if (game == null) {
			return;
		}
		// Tables are asked in registration order: the first FALSE denies at once, TRUE grants,
		// DEFAULT abstains. With no tables registered, or only abstentions, near stays false and
		// the player gets the too-far notice.
		boolean near = false;
		for (CasinoTable table : TABLES) {
			TriState result = table.check(player, action);
			if (result == TriState.FALSE) {
				return;
			}
			if (result == TriState.TRUE) {
				near = true;
			}
		}
		if (!near) {
			notice(player, CoreUtil.tr("jalnerel.casino.too_far").withStyle(ChatFormatting.RED));
			return;
		}
		game.onAction(player, action);
	}

	/**
	 * With the default limits 1..500, a bet of 0 or any negative client value becomes 1 and 900
	 * becomes 500.
	 */
	public static long clampBet(long bet) {
		CasinoConfig.Data config = CasinoConfig.get();
		return Math.clamp(bet, config.minBet, config.maxBet);
	}

	/**
	 * Returns false and tells the player the required amount when Chips.take refuses; callers must
	 * end the round then, as spinSlots does.
	 */
	public static boolean pay(ServerPlayer player, long amount) {
		if (Chips.take(player, amount)) {
			return true;
		}
		notice(player, CoreUtil.tr("jalnerel.casino.not_enough", amount).withStyle(ChatFormatting.RED));
		return false;
	}

	public static void notice(ServerPlayer player, Component message) {
		// The overlay flag shows the message in the action bar; the same message also goes to the
		// client as a CasinoNoticePayload.
		player.sendSystemMessage(message, true);
		CoreNetworking.send(player, new CasinoNoticePayload(message));
	}

	public static void wager(ServerPlayer player, long bet) { WAGER.invoker().onWager(player, bet); }

	/** Credits {@code payout} chips and records stats. Shared by all games. */
	public static void finish(ServerPlayer player, String game, long bet, long payout, boolean jackpot) {
		// A payout of 0 credits nothing, but the round is still recorded and PLAYED still fires.
		if (payout > 0) {
			Chips.give(player, payout);
		}
		CasinoSavedData saved = CasinoSavedData.get(player.level().getServer());
		saved.stats(player.getUUID()).record(game, bet, payout);
		PLAYED.invoker().onPlayed(player, game, bet, payout, jackpot);
	}

	/** Scales the winning profit of {@code payout} by the active modifiers; the stake is never reduced. */
	public static long boosted(ServerPlayer player, long bet, long payout) {
		// Losses and break-evens pass through unchanged. For a win only the profit is scaled and
		// rounded: bet 10, payout 30 and multiplier 1.5 give 10 + round(20 * 1.5) = 40.
		if (payout <= bet) {
			return payout;
		}
		return bet + Math.round((payout - bet) * payoutMultiplier(player));
	}

	public static double payoutMultiplier(ServerPlayer player) {
		// The product of every modifier's factor, 1 with none registered; two add-ons returning
		// 1.5 and 2 give 3.
		double multiplier = 1;
		for (CasinoModifiers mods : MODIFIERS) {
			multiplier *= mods.payoutMultiplier(player);
		}
		return multiplier;
	}

	public static double jackpotMultiplier(ServerPlayer player) {
		double multiplier = 1;
		for (CasinoModifiers mods : MODIFIERS) {
			multiplier *= mods.jackpotMultiplier(player);
		}
		return multiplier;
	}

	public static int jackpotBonus(ServerPlayer player) {
		// Bonuses add rather than multiply, giving 0 with no modifiers.
		int bonus = 0;
		for (CasinoModifiers mods : MODIFIERS) {
			bonus += mods.jackpotBonus(player);
		}
		return bonus;
	}

	public static void onDisconnect(ServerPlayer player) {
		// Every game's onClose runs, not only the one the player had open, so each game must
		// accept a close for a player it never saw.
		GAMES.values().forEach(game -> game.onClose(player));
	}

	public static void onServerStopping(MinecraftServer server) {
		// Each online player is closed out the same way as on logout.
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			onDisconnect(player);
		}
	}

	// --- slots (game id 0) ---

	public static void registerSlots() {
		// Action 1 is a free spin.
		registerGame(CasinoOpenPayload.SLOTS, (player, action) -> spinSlots(player, action.bet(), action.action() == CasinoActionPayload.FREE_SPIN));
	}

	/**
	 * Free spins charge nothing, use config.freeSpinBet as the stake, neither feed the jackpot nor
	 * fire WAGER, and are recorded with a bet of 0; paid spins are clamped, charged, fed into the
	 * jackpot and announced through WAGER before the reels spin.
	 */
	public static void spinSlots(ServerPlayer player, int rawBet, boolean freeSpin) {
		CasinoConfig.Data config = CasinoConfig.get();
		MinecraftServer server = player.level().getServer();
		CasinoSavedData saved = CasinoSavedData.get(server);
		CasinoStats stats = saved.stats(player.getUUID());
		long bet;
		if (freeSpin) {
			if (stats.freeSpins <= 0) {
				return;
			}
			// The counter is changed in place; stats() already marked the saved data dirty.
			stats.freeSpins--;
			bet = config.freeSpinBet;
		} else {
			bet = clampBet(rawBet);
			if (!pay(player, bet)) {
				return;
			}
			// Bet 100, share 0.1 and multiplier 1 add round(100 * 0.1 * 1) = 10 chips to the pot.
			saved.setJackpot(saved.jackpot() + Math.round(bet * config.jackpotShare * jackpotMultiplier(player)));
			wager(player, bet);
		}

		int[] reels = SlotMath.spin(RANDOM, config.slotWeights);
		// The base payout is the bet times the multiplier from the triple and pair tables, then
		// boosted; the jackpot is added only afterwards, so payout modifiers never scale it.
		long payout = boosted(player, bet, bet * SlotMath.multiplier(reels, config.slotTriple, config.slotPair));
		boolean jackpot = SlotMath.isJackpot(reels);
		if (jackpot) {
			// The winner gets the whole pot plus the summed modifier bonuses; the pot then resets
			// to the configured seed and the win is broadcast to every player.
			long won = saved.jackpot() + jackpotBonus(player);
			payout += won;
			saved.setJackpot(config.jackpotSeed);
			server.getPlayerList().broadcastSystemMessage(
				CoreUtil.tr("jalnerel.casino.jackpot", player.getDisplayName(), won)
					.withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
		}
		finish(player, SLOTS, freeSpin ? 0 : bet, payout, jackpot);
		// saved.jackpot() is read after any reset, so the client receives the reseeded pot.
		CoreNetworking.send(player, new CasinoResultPayload(CasinoOpenPayload.SLOTS, ints(reels), true, bet, payout,
			saved.jackpot(), stats.freeSpins, -1, jackpot));
	}
}
