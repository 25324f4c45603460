/*
 * Keeps per-player casino records in overworld saved data under "cynerel_players", as a map from
 * UUID string to a mutable Record. Encoding uses the codecs, and fields missing from a save fall
 * back to defaults. Callers reach a record through of(player), which goes through the server's
 * instance to get(UUID). That call creates the record if needed and marks the data dirty, so code
 * such as the raid rewards changes fields directly and the change is saved.
 */
package net.cynerel.casino;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.jalnerel.util.SavedDataCompat;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public final class CynerelPlayerData extends SavedData {

    public static final class Record {
        /**
         * The optional-field defaults match the no-argument constructor, so a save without a field
         * loads the same as a new record; -1 marks an unset bonusDay, prediction or tournamentDay.
         */
        public static final Codec<Record> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.optionalFieldOf("reputation", 0).forGetter(r -> r.reputation),
                Codec.LONG.optionalFieldOf("debt", 0L).forGetter(r -> r.debt),
                Codec.LONG.optionalFieldOf("debt_due", 0L).forGetter(r -> r.debtDue),
                Codec.LONG.optionalFieldOf("banned_until", 0L).forGetter(r -> r.bannedUntil),
                Codec.LONG.optionalFieldOf("bonus_day", -1L).forGetter(r -> r.bonusDay),
                Codec.LONG.optionalFieldOf("luck_until", 0L).forGetter(r -> r.luckUntil),
                Codec.INT.optionalFieldOf("prediction", -1).forGetter(r -> r.prediction),
                Codec.LONG.optionalFieldOf("tournament_day", -1L).forGetter(r -> r.tournamentDay),
                Codec.LONG.optionalFieldOf("tournament_score", 0L).forGetter(r -> r.tournamentScore),
                Codec.LONG.optionalFieldOf("vip_points", 0L).forGetter(r -> r.vipPoints),
                Codec.STRING.optionalFieldOf("name", "").forGetter(r -> r.name),
                Codec.LONG.optionalFieldOf("pending_chips", 0L).forGetter(r -> r.pendingChips)
        ).apply(i, Record::new));

        public int reputation;
        public long debt;
        public long debtDue;
        public long bannedUntil;
        public long bonusDay;
        public long luckUntil;
        public int prediction;
        public long tournamentDay;
        public long tournamentScore;
        public long vipPoints;
        public String name;
        public long pendingChips;

        public Record() {
            this(0, 0L, 0L, 0L, -1L, 0L, -1, -1L, 0L, 0L, "", 0L);
        }

        private Record(int reputation, long debt, long debtDue, long bannedUntil, long bonusDay,
                       long luckUntil, int prediction, long tournamentDay, long tournamentScore,
                       long vipPoints, String name, long pendingChips) {
            this.reputation = reputation;
            this.debt = debt;
            this.debtDue = debtDue;
            this.bannedUntil = bannedUntil;
            this.bonusDay = bonusDay;
            this.luckUntil = luckUntil;
            this.prediction = prediction;
            this.tournamentDay = tournamentDay;
            this.tournamentScore = tournamentScore;
            this.vipPoints = vipPoints;
            this.name = name;
            this.pendingChips = pendingChips;
        }

        public void addReputation(int amount) {
            // Kept within -100..100; for example 95 + 10 gives 100, and -98 - 5 gives -100.
            this.reputation = Math.clamp(this.reputation + amount, -100, 100);
        }
    }

    public static final Codec<CynerelPlayerData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.unboundedMap(Codec.STRING, Record.CODEC)
                    .optionalFieldOf("players", java.util.Map.of())
                    .forGetter(d -> d.players)
    ).apply(i, CynerelPlayerData::new));

    public static final Factory<CynerelPlayerData> FACTORY =
            SavedDataCompat.factory(CynerelPlayerData::new, CODEC);

    private final Map<String, Record> players;

    private CynerelPlayerData() {
        this(Map.of());
    }

    private CynerelPlayerData(Map<String, Record> players) {
        // Copied into a HashMap because the decoded or default map may be immutable, and get
        // inserts new records.
        this.players = new HashMap<>(players);
    }

    public static CynerelPlayerData get(MinecraftServer server) {
        // Stored once in the overworld's data storage, so every dimension shares the same records.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, "cynerel_players");
    }

    /**
     * Marks dirty on every lookup because the caller may change the returned record's fields with
     * no further notice.
     */
    public synchronized Record get(UUID player) {
        setDirty();
        return players.computeIfAbsent(player.toString(), key -> new Record());
    }

    public static Record of(ServerPlayer player) {
        return get(player.level().getServer()).get(player.getUUID());
    }

    /**
     * A snapshot of the map only; the records in it are the same objects, so changing them changes
     * the saved data.
     */
    public synchronized Map<String, Record> all() {
        return Map.copyOf(players);
    }

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        return SavedDataCompat.save(tag, registries, CODEC, this);
    }
}
