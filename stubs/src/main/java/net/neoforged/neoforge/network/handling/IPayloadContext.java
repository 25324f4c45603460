// Stand-in for NeoForge: what a payload handler knows about the arriving payload.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
	// The sending player on the server side, the local player on the client side.
	Player player();
}
