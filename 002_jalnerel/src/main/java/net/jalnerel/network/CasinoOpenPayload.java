/*
 * Describes the casino screen the server asks a client to open: block position, entity id,
 * selected game, bet limits, jackpot, free spin count and two slot paytable lists. write and the
 * buffer constructor must keep the same field order. The jackpot is the only long and travels as a
 * var-long. Both lists go through the shared capped int-list helpers, so each crosses the wire
 * with at most 150 values.
 */
package net.jalnerel.network;

import java.util.List;

import net.jalnerel.JalneRel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server -> client casino state: which {@code game} to show, the stakes, jackpot, free spins
 * and slot paytable values.
 */
public record CasinoOpenPayload(BlockPos pos, int entityId, int game, int minBet, int maxBet, long jackpot,
                                int freeSpins, List<Integer> slotTriple, List<Integer> slotPair) implements CustomPacketPayload {
    public static final int SLOTS = 0;
    public static final int ROULETTE = 1;
    public static final int BLACKJACK = 2;
    /** No game chosen yet. */
    public static final int CHOOSE = -1;

    public static final Type<CasinoOpenPayload> TYPE = new Type<>(JalneRel.id("casino_open"));
    public static final StreamCodec<FriendlyByteBuf, CasinoOpenPayload> CODEC =
            CustomPacketPayload.codec(CasinoOpenPayload::write, CasinoOpenPayload::new);

    private CasinoOpenPayload(FriendlyByteBuf buf) {
        this(buf.readBlockPos(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                buf.readVarLong(), buf.readVarInt(), CasinoActionPayload.readInts(buf),
                CasinoActionPayload.readInts(buf));
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeVarInt(entityId);
        buf.writeVarInt(game);
        buf.writeVarInt(minBet);
        buf.writeVarInt(maxBet);
        buf.writeVarLong(jackpot);
        buf.writeVarInt(freeSpins);
        CasinoActionPayload.writeInts(buf, slotTriple);
        CasinoActionPayload.writeInts(buf, slotPair);
    }

    /**
     * Keeps every other field, e.g. turning a CHOOSE payload into a SLOTS payload once a game is
     * picked; the new record holds the same list objects.
     */
    public CasinoOpenPayload withGame(int newGame) {
        return new CasinoOpenPayload(pos, entityId, newGame, minBet, maxBet, jackpot, freeSpins, slotTriple, slotPair);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
