/*
 * Registers the four casino payload types with NeoForge and routes them. The three
 * server-to-client payloads are handed to whatever ClientHandlers object is installed, and the
 * action payload is passed on the server to Casino.onAction with the sending player. Until
 * clientHandlers is replaced, the default handlers ignore every payload. send first checks that
 * the player's connection has the payload's channel, so clients without the channel get nothing.
 */
package net.jalnerel.network;

import net.jalnerel.casino.Casino;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Custom payload registration and server -> client dispatch for JalneRel. */
public final class CoreNetworking {
    private CoreNetworking() {
    }

    /** Client-side payload handlers; replaced by the client. */
    public interface ClientHandlers {
        default void open(CasinoOpenPayload payload) {
        }

        default void result(CasinoResultPayload payload) {
        }

        default void notice(CasinoNoticePayload payload) {
        }
    }

    /**
     * Each handler lambda reads this static field when a packet arrives, so handlers installed
     * after register runs still take effect.
     */
    public static ClientHandlers clientHandlers = new ClientHandlers() {
    };

    public static void register(RegisterPayloadHandlersEvent event) {
        // optional() lets clients without JalneRel connect. Changing "1" makes the channel
        // incompatible with older peers.
        PayloadRegistrar registrar = event.registrar("1").optional();

        registrar.playToClient(CasinoOpenPayload.TYPE, CasinoOpenPayload.CODEC,
                (payload, context) -> clientHandlers.open(payload));
        registrar.playToClient(CasinoResultPayload.TYPE, CasinoResultPayload.CODEC,
                (payload, context) -> clientHandlers.result(payload));
        registrar.playToClient(CasinoNoticePayload.TYPE, CasinoNoticePayload.CODEC,
                (payload, context) -> clientHandlers.notice(payload));
        registrar.playToServer(CasinoActionPayload.TYPE, CasinoActionPayload.CODEC,
                (payload, context) -> Casino.onAction((ServerPlayer) context.player(), payload));
    }

    /** Like PacketDistributor.sendToPlayer but skipping clients without the channel. */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        if (player.connection.hasChannel(payload.type())) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }
}
