/*
 * Stores the list of placed casino villages in the overworld's saved data under "cynerel", encoded
 * as a list through CasinoVillage.CODEC. The list is copy-on-write, so lookups iterate without
 * locking while addVillage is synchronized. A village changed in place needs markDirty so the
 * change is saved.
 */
package net.cynerel.casino;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.jalnerel.util.SavedDataCompat;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World-level state: the placed casino villages. Per-player state is keyed by
 * UUID and tracked in separate player-data storage.
 */
public final class CynerelSavedData extends SavedData {

    public static final Codec<CynerelSavedData> CODEC = RecordCodecBuilder.create(i -> i.group(
            CasinoVillage.CODEC.listOf().optionalFieldOf("villages", List.of())
                    .forGetter(d -> List.copyOf(d.villages))
    ).apply(i, CynerelSavedData::new));

    public static final Factory<CynerelSavedData> FACTORY =
            SavedDataCompat.factory(CynerelSavedData::new, CODEC);

    private final List<CasinoVillage> villages;

    private CynerelSavedData() {
        this(List.of());
    }

    private CynerelSavedData(List<CasinoVillage> villages) {
        // Copy-on-write lets village and villageAt loop while another thread adds a village,
        // without errors.
        this.villages = new CopyOnWriteArrayList<>(villages);
    }

    public static CynerelSavedData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, "cynerel");
    }

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        return SavedDataCompat.save(tag, registries, CODEC, this);
    }

    public synchronized void addVillage(CasinoVillage village) {
        // Replaces any village with the same id, so ids stay unique; the new entry goes to the end
        // of the list.
        villages.removeIf(v -> v.id.equals(village.id));
        villages.add(village);
        setDirty();
    }

    public CasinoVillage village(String id) {
        for (CasinoVillage village : villages) {
            if (village.id.equals(id)) return village;
        }
        return null;
    }

    /**
     * With overlapping villages, the first in list order wins.
     */
    public CasinoVillage villageAt(String dimension, BlockPos pos) {
        for (CasinoVillage village : villages) {
            if (village.contains(dimension, pos)) return village;
        }
        return null;
    }

    /** Notify storage that a village was mutated in place. */
    public void markDirty() {
        setDirty();
    }
}
