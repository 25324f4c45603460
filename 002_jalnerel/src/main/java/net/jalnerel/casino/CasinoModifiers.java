package net.jalnerel.casino;

import net.minecraft.server.level.ServerPlayer;

/**
 * Add-on hook, registered via {@link Casino#registerModifiers}. Multipliers
 * stack; the base values are 1.
 */
public interface CasinoModifiers {

	/** Multiplies the winning profit (payout above the stake), never the stake itself. */
	default double payoutMultiplier(ServerPlayer player) {
		// Results from all registered modifiers are multiplied together.
		return 1;
	}

	/** Multiplies the share of a wager that feeds the jackpot. */
	default double jackpotMultiplier(ServerPlayer player) {
		return 1;
	}

	/** Fixed chips added to what the player is credited from the jackpot. */
	default int jackpotBonus(ServerPlayer player) {
		return 0;
	}
}
