/*
 * Persists the lottery on the overworld's saved-data storage: the drawn numbers for each day, the
 * day of the latest draw and the running jackpot. get fetches or creates the single instance under
 * a fixed name. setDraw and setJackpot change the state and mark it dirty so the world save writes
 * it through save and CODEC. Draws are keyed by the day number written as a decimal string, and
 * each setDraw prunes draws that have grown too old.
 */
package net.cynerel.casino;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalnerel.util.SavedDataCompat;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Lottery state: the drawn numbers per day, the day of the last draw and the running jackpot. */
public final class LotterySavedData extends SavedData {
    /**
     * Absent fields decode to no draws, a jackpot of 1000 and a last day of -1, the same values
     * the no-argument constructor starts with.
     */
    public static final Codec<LotterySavedData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.unboundedMap(Codec.STRING, Codec.INT.listOf())
                    .optionalFieldOf("draws", Map.of()).forGetter(d -> d.draws),
            Codec.LONG.optionalFieldOf("jackpot", 1000L).forGetter(d -> d.jackpot),
            Codec.LONG.optionalFieldOf("last_day", -1L).forGetter(d -> d.lastDay)
    ).apply(i, (draws, jackpot, lastDay) -> new LotterySavedData(draws, jackpot, lastDay)));

    public static final SavedData.Factory<LotterySavedData> FACTORY = SavedDataCompat.factory(LotterySavedData::new, CODEC);

    /** Draws older than this many days are dropped. */
    private static final int KEEP_DAYS = 30;

    private final Map<String, List<Integer>> draws;
    private long jackpot;
    private long lastDay;

    private LotterySavedData() { this(Map.of(), 1000, -1); }

    private LotterySavedData(Map<String, List<Integer>> draws, long jackpot, long lastDay) {
        // Copied into a HashMap because Map.of() is immutable and setDraw both adds and removes
        // keys.
        this.draws = new HashMap<>(draws);
        this.jackpot = jackpot;
        this.lastDay = lastDay;
    }

    public static LotterySavedData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, "cynerel_lottery");
    }

    /**
     * Null when no draw is stored for that day, including days already pruned.
     */
    public List<Integer> draw(long day) { return draws.get(String.valueOf(day)); }

    public void setDraw(long day, List<Integer> nums) {
        draws.put(String.valueOf(day), new ArrayList<>(nums));
        // Keys are parsed back to days; with day 40, keys below 10 go, so days 10 to 40 remain.
        draws.keySet().removeIf(k -> Long.parseLong(k) < day - KEEP_DAYS);
        lastDay = day;
        setDirty();
    }

    public long lastDay() { return lastDay; }

    public long jackpot() { return jackpot; }

    public void setJackpot(long jackpot) {
        this.jackpot = jackpot;
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        return SavedDataCompat.save(tag, registries, CODEC, this);
    }
}
