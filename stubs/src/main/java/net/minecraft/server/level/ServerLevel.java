// Stand-in for Minecraft: a level of the integrated server: ticks, random block ticks, saving.
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Holds placed blocks, block entities and entities in the maps kept by Level and writes them as
 * two compressed NBT files, blocks.dat and entities.dat, in its folder, where the game stores
 * chunks in region files and loads them as players move.
 */
public class ServerLevel extends Level implements WorldGenLevel {
	private final MinecraftServer server;
	private final Path folder;
	private final DimensionDataStorage dataStorage;
	private final List<ServerPlayer> players = new ArrayList<>();

	/** folder: this level's save folder; data: where its saved data lives. */
	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path folder, Path data) {
		super(dimension);
		this.server = server;
		this.folder = folder;
		this.dataStorage = new DimensionDataStorage(data, registryAccess());
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	@Override
	public ServerLevel getLevel() {
		return this;
	}

	public DimensionDataStorage getDataStorage() {
		return dataStorage;
	}

	public void setDayTime(long time) {
		dayTime = time;
	}

	@Override
	public List<ServerPlayer> players() {
		return players;
	}

	/** Puts a joining player into this level. */
	public void addNewPlayer(ServerPlayer player) {
		if (addFreshEntity(player) && !players.contains(player)) players.add(player);
	}

	public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
		player.remove(reason);
		players.remove(player);
		entities.remove(player);
		entitiesById.remove(player.getId());
	}

	public Entity getEntity(UUID id) {
		for (Entity e : entities) if (!e.isRemoved() && e.getUUID().equals(id)) return e;
		return null;
	}

	public <T extends Entity> List<? extends T> getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : entities) {
			T t = e.isRemoved() ? null : test.tryCast(e);
			if (t != null && filter.test(t)) out.add(t);
		}
		return out;
	}

	// Particles are only drawn by a client: inert.
	public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		// The game returns how many players the particles were sent to; here it is always 0.
		return 0;
	}

	/** One game tick: time, random ticks of placed blocks, then entities. */
	public void tick(BooleanSupplier haveTime) {
		gameTime++;
		dayTime++;
		// The game picks 3 blocks of each 16x16x16 section a tick; each placed block gets that chance.
		for (Long key : new ArrayList<>(randomTicking)) {
			BlockState s = blocks.get(key);
			// Each placed block rolls on its own, so a section may get more or fewer than three
			// ticks; the game draws exactly three positions per section at the default
			// randomTickSpeed.
			if (s != null && random.nextInt(4096) < 3) s.randomTick(this, BlockPos.of(key), random);
		}
		tickEntities();
		players.removeIf(Entity::isRemoved);
	}

	// ---------- saving: placed blocks, their block entities and non-player entities, in this level's folder ----------

	public void save() throws IOException {
		Files.createDirectories(folder);
		// Each distinct state once in a palette; blocks as x, y, z, palette index.
		Map<BlockState, Integer> palette = new HashMap<>();
		ListTag states = new ListTag();
		int[] packed = new int[blocks.size() * 4];
		int i = 0;
		for (Map.Entry<Long, BlockState> e : blocks.entrySet()) {
			BlockPos p = BlockPos.of(e.getKey());
			Integer idx = palette.get(e.getValue());
			if (idx == null) {
				palette.put(e.getValue(), idx = states.size());
				states.add(writeState(e.getValue()));
			}
			packed[i++] = p.getX();
			packed[i++] = p.getY();
			packed[i++] = p.getZ();
			packed[i++] = idx;
		}
		CompoundTag tag = new CompoundTag();
		tag.put("palette", states);
		tag.putIntArray("blocks", packed);
		tag.putLong("Time", gameTime);
		tag.putLong("DayTime", dayTime);
		ListTag kept = new ListTag();
		for (BlockEntity be : blockEntities.values()) kept.add(be.saveWithFullMetadata(registryAccess()));
		tag.put("block_entities", kept);
		NbtIo.writeCompressed(tag, folder.resolve("blocks.dat"));
		ListTag list = new ListTag();
		for (Entity e : entities) {
			if (e instanceof ServerPlayer) continue;
			CompoundTag c = new CompoundTag();
			if (e.save(c)) list.add(c);
		}
		CompoundTag root = new CompoundTag();
		root.put("Entities", list);
		NbtIo.writeCompressed(root, folder.resolve("entities.dat"));
		dataStorage.save();
	}

	public void load() throws IOException {
		Path file = folder.resolve("blocks.dat");
		if (Files.exists(file)) {
			CompoundTag tag = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
			ListTag states = tag.getList("palette", Tag.TAG_COMPOUND);
			int[] packed = tag.getIntArray("blocks");
			for (int i = 0; i + 3 < packed.length; i += 4) {
				putState(BlockPos.asLong(packed[i], packed[i + 1], packed[i + 2]), readState(states.getCompound(packed[i + 3])), packed[i + 1]);
			}
			gameTime = tag.getLong("Time");
			dayTime = tag.getLong("DayTime");
			ListTag kept = tag.getList("block_entities", Tag.TAG_COMPOUND);
			for (int i = 0; i < kept.size(); i++) {
				CompoundTag c = kept.getCompound(i);
				BlockPos pos = new BlockPos(c.getInt("x"), c.getInt("y"), c.getInt("z"));
				BlockEntity be = BlockEntity.loadStatic(pos, getBlockState(pos), c, registryAccess());
				if (be != null) setBlockEntity(be);
			}
		}
		file = folder.resolve("entities.dat");
		if (Files.exists(file)) {
			ListTag list = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getList("Entities", Tag.TAG_COMPOUND);
			for (int i = 0; i < list.size(); i++) EntityType.create(list.getCompound(i), this).ifPresent(this::addFreshEntity);
		}
	}

	private static CompoundTag writeState(BlockState state) {
		CompoundTag c = new CompoundTag();
		c.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
		CompoundTag props = new CompoundTag();
		for (Map.Entry<Property<?>, Comparable<?>> e : state.getValues().entrySet()) props.putString(e.getKey().getName(), BlockState.name(e.getKey(), e.getValue()));
		if (!props.isEmpty()) c.put("Properties", props);
		return c;
	}

	private static BlockState readState(CompoundTag c) {
		Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(c.getString("Name")));
		BlockState s = block.defaultBlockState();
		CompoundTag props = c.getCompound("Properties");
		for (String key : props.getAllKeys()) {
			Property<?> p = block.getStateDefinition().getProperty(key);
			if (p != null) s = with(s, p, props.getString(key));
		}
		return s;
	}

	private static <T extends Comparable<T>> BlockState with(BlockState s, Property<T> p, String value) {
		return p.getValue(value).map(v -> s.setValue(p, v)).orElse(s);
	}

	@Override
	public String toString() {
		return "ServerLevel[" + dimension().location() + "]";
	}
}
