/*
 * Keeps server-wide casino state in one SavedData record named cynerel_world in the overworld's
 * data storage, fetched through get. Safe refill times and hotel rooms are both keyed by the
 * string built in key, so the same coordinates in different dimensions get separate entries. The
 * map methods are synchronized and call setDirty themselves. The three timestamp fields are
 * public, and changes to them are flagged for saving only when markDirty is called.
 */
package net.cynerel.casino;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.jalnerel.util.SavedDataCompat;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent Cynerel world state (one record in the overworld's data storage, so it's
 * server-global): empty-safe cooldown tracking, hotel room tenancies, tournament and raid marks.
 */
public final class CasinoWorldData extends SavedData {

    /**
     * A tenancy is stored as the guest's UUID string and the game time at which it ends.
     */
    public record Room(String guest, long until) {
        public static final Codec<Room> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("guest").forGetter(Room::guest),
                Codec.LONG.fieldOf("until").forGetter(Room::until)).apply(i, Room::new));

        /**
         * A tenancy is active only strictly before until: with until 5000, game time 4999 matches
         * and 5000 does not.
         */
        public boolean isGuest(UUID player, long now) {
            return guest.equals(player.toString()) && now < until;
        }
    }

    /**
     * Absent maps load as empty and absent timestamps as -1, the same values the no-argument
     * constructor gives a fresh record.
     */
    public static final Codec<CasinoWorldData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.unboundedMap(Codec.STRING, Codec.LONG).optionalFieldOf("safes", Map.of())
                    .forGetter(d -> d.safes),
            Codec.unboundedMap(Codec.STRING, Room.CODEC).optionalFieldOf("rooms", Map.of())
                    .forGetter(d -> d.rooms),
            Codec.LONG.optionalFieldOf("tournament_announced", -1L).forGetter(d -> d.tournamentAnnounced),
            Codec.LONG.optionalFieldOf("tournament_finished", -1L).forGetter(d -> d.tournamentFinished),
            Codec.LONG.optionalFieldOf("raid_day", -1L).forGetter(d -> d.raidDay))
            .apply(i, CasinoWorldData::new));

    public static final SavedData.Factory<CasinoWorldData> FACTORY =
            SavedDataCompat.factory(CasinoWorldData::new, CODEC);

    /**
     * Maps a safe's key to the absolute game time at which it counts as refilled.
     */
    private final Map<String, Long> safes;
    private final Map<String, Room> rooms;
    /** Last tournament announcement; -1 = never. */
    public long tournamentAnnounced;
    /** Last tournament finish; -1 = never. */
    public long tournamentFinished;
    /** Last raid day; -1 = never. */
    public long raidDay;

    private CasinoWorldData() {
        this(Map.of(), Map.of(), -1L, -1L, -1L);
    }

    private CasinoWorldData(Map<String, Long> safes, Map<String, Room> rooms, long tournamentAnnounced,
                            long tournamentFinished, long raidDay) {
        // The maps are copied into HashMaps because the default Map.of() is immutable and the
        // methods below put and remove entries.
        this.safes = new HashMap<>(safes);
        this.rooms = new HashMap<>(rooms);
        this.tournamentAnnounced = tournamentAnnounced;
        this.tournamentFinished = tournamentFinished;
        this.raidDay = raidDay;
    }

    public static CasinoWorldData get(MinecraftServer server) {
        // Loads or creates the single record; all dimensions share it because it is always read
        // from the overworld.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, "cynerel_world");
    }

    public static String key(Level level, BlockPos pos) {
        // For example, block 10,64,-5 in the overworld gives minecraft:overworld|10,64,-5;
        // nearOwnRoom parses this format back into coordinates.
        return level.dimension().location() + "|" + pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }

    // Safe cooldown
    public synchronized void emptied(Level level, BlockPos pos, long refill) {
        // Overwrites any earlier refill time for this safe.
        safes.put(key(level, pos), refill);
        setDirty();
    }

    /** True once the refill time has passed (and clears the entry). */
    public synchronized boolean refilled(Level level, BlockPos pos, long now) {
        Long refill = safes.get(key(level, pos));
        // A safe with no entry counts as refilled, and an expired entry is removed; the record is
        // marked dirty only when something was actually removed.
        if (refill == null || now >= refill) {
            if (safes.remove(key(level, pos)) != null) setDirty();
            return true;
        }
        return false;
    }

    public synchronized long refillTime(Level level, BlockPos pos) {
        // Returns 0 when no cooldown is recorded.
        return safes.getOrDefault(key(level, pos), 0L);
    }

    // Hotel rooms
    public synchronized Room room(Level level, BlockPos door) {
        // Returns null for a door never rented; an expired Room is still returned, so callers need
        // isGuest to test tenancy.
        return rooms.get(key(level, door));
    }

    public synchronized void rent(Level level, BlockPos door, UUID guest, long until) {
        // Renting replaces any current tenant of that door.
        rooms.put(key(level, door), new Room(guest.toString(), until));
        setDirty();
    }

    /** True if {@code player} holds an active room within {@code range} blocks of {@code pos}. */
    public synchronized boolean nearOwnRoom(Level level, BlockPos pos, UUID player, double range) {
        long now = level.getGameTime();
        String prefix = level.dimension().location() + "|";
        for (var entry : rooms.entrySet()) {
            // Only rooms in the player's current dimension that are still active for this player
            // are considered.
            if (!entry.getKey().startsWith(prefix) || !entry.getValue().isGuest(player, now)) continue;
            String[] xyz = entry.getKey().substring(prefix.length()).split(",");
            BlockPos door = new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
            // Distances are compared squared, so range 8 accepts a door at squared distance up to
            // 64.
            if (door.distSqr(pos) <= range * range) return true;
        }
        return false;
    }

    /**
     * Exposed so callers that change the public timestamp fields can flag the record for saving.
     */
    public void markDirty() {
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        return SavedDataCompat.save(tag, registries, CODEC, this);
    }
}
