// Stand-in for NeoForge: sends payloads between the game's two sides; each is encoded to bytes by its codec and decoded on arrival.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import net.minecraft.client.main.Main;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Delivers each payload in the same process: deliver looks up its channel, encodes and decodes it
 * through the codec, then calls the handler at once on the calling thread, unlike NeoForge, which
 * sends it over the connection for handling on the receiving side.
 */
public final class PacketDistributor {
	private PacketDistributor() {
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		deliver(player, payload, true);
		for (CustomPacketPayload p : payloads) deliver(player, p, true);
	}

	// One world per run: the local player's server-side self is the sender.
	public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
		ServerPlayer player = Main.localPlayer();
		deliver(player, payload, false);
		for (CustomPacketPayload p : payloads) deliver(player, p, false);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void deliver(ServerPlayer player, CustomPacketPayload payload, boolean toClient) {
		PayloadRegistrar.Channel channel = PayloadRegistrar.CHANNELS.get(payload.type().id());
		if (channel == null || channel.toClient() != toClient) throw new IllegalStateException("No " + (toClient ? "client" : "server") + " handler for payload " + payload.type().id());
		StreamCodec codec = channel.codec();
		RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.server.registryAccess());
		codec.encode(out, payload);
		byte[] bytes = ByteBufUtil.getBytes(out);
		RegistryFriendlyByteBuf in = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(bytes), player.server.registryAccess());
		Object decoded = codec.decode(in);
		if (in.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + in.readableBytes() + " bytes unread");
		((IPayloadHandler) channel.handler()).handle(decoded, new IPayloadContext() {
			@Override
			public Player player() {
				return player;
			}
		});
	}
}
