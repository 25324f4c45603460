/*
 * Defines the client-to-server casino action packet and the int-list helpers shared by all casino
 * payloads. The codec writes block position, entity id, game, action, bet and then a
 * length-prefixed int list, and the private buffer constructor reads them back in exactly that
 * order, so the two must change together. The open and result payloads also call readInts and
 * writeInts.
 */
package net.jalnerel.network;

import java.util.ArrayList;
import java.util.List;

import net.jalnerel.JalneRel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client -> server casino action. */
public record CasinoActionPayload(BlockPos pos, int entityId, int game, int action, int bet, List<Integer> args)
        implements CustomPacketPayload {
    public static final int SPIN = 0;
    public static final int FREE_SPIN = 1;
    public static final int DEAL = 2;
    public static final int HIT = 3;
    public static final int STAND = 4;
    public static final int DOUBLE = 5;
    public static final int CLOSE = 6;

    /** Upper bound on the number of ints written or read per list. */
    private static final int MAX_ARGS = 150;

    public static final Type<CasinoActionPayload> TYPE = new Type<>(JalneRel.id("casino_action"));
    public static final StreamCodec<FriendlyByteBuf, CasinoActionPayload> CODEC =
            CustomPacketPayload.codec(CasinoActionPayload::write, CasinoActionPayload::new);

    private CasinoActionPayload(FriendlyByteBuf buf) {
        this(buf.readBlockPos(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), readInts(buf));
    }

    static List<Integer> readInts(FriendlyByteBuf buf) {
        // Clamps the received count into 0..150 before allocating, e.g. a count of 1000 reads only
        // 150 values and a count of -5 reads none.
        int size = Math.max(0, Math.min(buf.readVarInt(), MAX_ARGS));
        List<Integer> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(buf.readVarInt());
        }
        return list;
    }

    static void writeInts(FriendlyByteBuf buf, List<Integer> values) {
        // Lists longer than 150 are cut to their first 150 values, matching the read limit.
        int size = Math.min(values.size(), MAX_ARGS);
        buf.writeVarInt(size);
        for (int i = 0; i < size; i++) {
            buf.writeVarInt(values.get(i));
        }
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeVarInt(entityId);
        buf.writeVarInt(game);
        buf.writeVarInt(action);
        buf.writeVarInt(bet);
        writeInts(buf, args);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
