package net.jalnerel.casino;

import net.jalnerel.network.CasinoActionPayload;
import net.jalnerel.util.TriState;
import net.minecraft.server.level.ServerPlayer;

/**
 * Access check for casino actions. {@link #check} returning FALSE denies the
 * action; an action needs at least one TRUE. Register with {@link Casino#registerTable}.
 */
@FunctionalInterface
public interface CasinoTable {

	/**
	 * DEFAULT abstains: it neither denies nor grants access.
	 */
	TriState check(ServerPlayer player, CasinoActionPayload action);
}
