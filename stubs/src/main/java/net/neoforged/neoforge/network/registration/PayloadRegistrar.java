// Stand-in for NeoForge: records each payload type with its codec, direction and handler in CHANNELS.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Records each payload's codec, direction and handler in the static CHANNELS map that
 * PacketDistributor reads; the version and optional flag are stored, but unlike NeoForge they are
 * never compared with the other side's when connecting.
 */
public class PayloadRegistrar {
	public record Channel(String version, boolean optional, boolean toClient, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler) {
	}

	public static final Map<ResourceLocation, Channel> CHANNELS = new HashMap<>();

	private final String version;
	private final boolean optional;

	public PayloadRegistrar(String version, boolean optional) {
		this.version = version;
		this.optional = optional;
	}

	public PayloadRegistrar optional() {
		return new PayloadRegistrar(version, true);
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(type, codec, handler, true);
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(type, codec, handler, false);
	}

	private PayloadRegistrar add(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, boolean toClient) {
		if (CHANNELS.putIfAbsent(type.id(), new Channel(version, optional, toClient, codec, handler)) != null) throw new IllegalStateException("Payload " + type.id() + " registered twice");
		return this;
	}
}
