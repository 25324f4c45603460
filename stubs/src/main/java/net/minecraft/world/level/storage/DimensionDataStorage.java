// Stand-in for Minecraft: a level's saved data, one gzip NBT file per name in its data folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new LinkedHashMap<>();
	private final Path folder;
	private final HolderLookup.Provider registries;

	public DimensionDataStorage(Path folder, HolderLookup.Provider registries) {
		this.folder = folder;
		this.registries = registries;
	}

	/** The data under this name: cached, else read from <name>.dat, else new. */
	@SuppressWarnings("unchecked")
	public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
		SavedData data = cache.get(name);
		if (data == null) {
			Path file = folder.resolve(name + ".dat");
			if (Files.exists(file)) {
				try {
					data = factory.deserializer().apply(NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getCompound("data"), registries);
				} catch (IOException e) {
					// An unreadable file throws here; the game logs the error and starts new data.
					throw new UncheckedIOException("Could not read saved data " + file, e);
				}
			} else {
				data = factory.constructor().get();
			}
			cache.put(name, data);
		}
		return (T) data;
	}

	/** Writes every dirty entry. */
	public void save() throws IOException {
		for (Map.Entry<String, SavedData> e : cache.entrySet()) {
			if (!e.getValue().isDirty()) continue;
			Files.createDirectories(folder);
			CompoundTag root = new CompoundTag();
			// No DataVersion is written beside the data, unlike the game.
			root.put("data", e.getValue().save(new CompoundTag(), registries));
			NbtIo.writeCompressed(root, folder.resolve(e.getKey() + ".dat"));
			e.getValue().setDirty(false);
		}
	}
}
