/*
 * Reports a casino round to the client: game id, a list of game values, whether the round is
 * finished, bet, payout, jackpot, free spins, an outcome code and whether the jackpot was won.
 * Fields are written and read in one fixed order, with the values list second, and bet, payout and
 * jackpot go as var-longs. The values list uses the shared capped helpers, so only its first 150
 * entries are sent, and SEPARATOR and HIDDEN are marker values inside that list.
 */
package net.jalnerel.network;

import java.util.List;

import net.jalnerel.JalneRel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server -> client casino outcome: game values and settlement. */
public record CasinoResultPayload(int game, List<Integer> values, boolean finished, long bet, long payout,
                                  long jackpot, int freeSpins, int outcome, boolean jackpotWon)
        implements CustomPacketPayload {
    /** Separator marker inside {@code values}. */
    public static final int SEPARATOR = -1;
    /** A hidden (face-down) card. */
    public static final int HIDDEN = 52;

    public static final Type<CasinoResultPayload> TYPE = new Type<>(JalneRel.id("casino_result"));
    public static final StreamCodec<FriendlyByteBuf, CasinoResultPayload> CODEC =
            CustomPacketPayload.codec(CasinoResultPayload::write, CasinoResultPayload::new);

    private CasinoResultPayload(FriendlyByteBuf buf) {
        this(buf.readVarInt(), CasinoActionPayload.readInts(buf), buf.readBoolean(), buf.readVarLong(),
                buf.readVarLong(), buf.readVarLong(), buf.readVarInt(), buf.readVarInt(), buf.readBoolean());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(game);
        CasinoActionPayload.writeInts(buf, values);
        buf.writeBoolean(finished);
        buf.writeVarLong(bet);
        buf.writeVarLong(payout);
        buf.writeVarLong(jackpot);
        buf.writeVarInt(freeSpins);
        buf.writeVarInt(outcome);
        buf.writeBoolean(jackpotWon);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
