/*
 * Carries one chat component from server to client. The codec maps the registry-aware component
 * stream codec onto the record, so it needs a RegistryFriendlyByteBuf, while the other casino
 * payloads use a plain FriendlyByteBuf.
 */
package net.jalnerel.network;

import net.jalnerel.JalneRel;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server -> client chat notice from a casino interaction. */
public record CasinoNoticePayload(Component message) implements CustomPacketPayload {
    public static final Type<CasinoNoticePayload> TYPE = new Type<>(JalneRel.id("casino_notice"));
    public static final StreamCodec<RegistryFriendlyByteBuf, CasinoNoticePayload> CODEC =
            ComponentSerialization.TRUSTED_STREAM_CODEC.map(CasinoNoticePayload::new, CasinoNoticePayload::message);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
