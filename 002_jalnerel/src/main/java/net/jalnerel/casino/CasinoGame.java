package net.jalnerel.casino;

import net.jalnerel.network.CasinoActionPayload;
import net.minecraft.server.level.ServerPlayer;

/** A casino game. Registered per game id via {@link Casino#registerGame}. */
public interface CasinoGame {

	/**
	 * Receives only actions that passed the table checks.
	 */
	void onAction(ServerPlayer player, CasinoActionPayload action);

	default void onOpen(ServerPlayer player) {}

	/**
	 * Called on the close action, on disconnect and on server stop, even for games the player
	 * never opened.
	 */
	default void onClose(ServerPlayer player) {}
}
