// Stand-in for Minecraft: the server's end of a player's connection; the client is this same game, with every mod.
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
	public final ServerPlayer player;

	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
		this.player = player;
	}

	/** Whether the other end knows this payload: here, whether some mod registered it. */
	public boolean hasChannel(CustomPacketPayload.Type<?> type) {
		return PayloadRegistrar.CHANNELS.containsKey(type.id());
	}
}
