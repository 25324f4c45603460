// Stand-in for Minecraft: a world: generated flat ground, the blocks placed over it, entities, time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = key("overworld");
	public static final ResourceKey<Level> NETHER = key("the_nether");
	// The order the game tells a block's neighbours in.
	private static final Direction[] UPDATE_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};

	public final RandomSource random = RandomSource.create();
	private final ResourceKey<Level> dimension;
	/** Blocks set over the generated ground, by BlockPos.asLong. */
	protected final Map<Long, BlockState> blocks = new HashMap<>();
	protected final Map<Long, BlockEntity> blockEntities = new HashMap<>();
	/** Placed blocks that take random ticks, so a tick need not look at every placed block. */
	protected final Set<Long> randomTicking = new HashSet<>();
	protected final List<Entity> entities = new ArrayList<>();
	protected final Map<Integer, Entity> entitiesById = new HashMap<>();
	protected long gameTime, dayTime;
	private DamageSources damageSources;

	protected Level(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

	private static ResourceKey<Level> key(String name) {
		return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name));
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	@Override
	public boolean isClientSide() {
		// Fixed to false here, whereas Minecraft's Level reports the side it was built for and is
		// true on the client.
		return false;
	}

	@Override
	public RandomSource getRandom() {
		return random;
	}

	public RegistryAccess registryAccess() {
		// Empty here, whereas Minecraft's level returns the game's registries, and damageSources()
		// below is built from this value.
		return RegistryAccess.EMPTY;
	}

	public DamageSources damageSources() {
		if (damageSources == null) damageSources = new DamageSources(registryAccess());
		return damageSources;
	}

	// ---------- time ----------

	@Override
	public long getGameTime() {
		return gameTime;
	}

	@Override
	public long getDayTime() {
		return dayTime;
	}

	/** Only the overworld has a sun; the Nether is neither day nor night. */
	public boolean isDay() {
		// Read from day time alone here, whereas Minecraft's isDay goes by how dark the sky is, so
		// rain and thunder can also turn it night.
		long t = dayTime % 24000L;
		return dimension == OVERWORLD && (t < 13000L || t >= 23000L);
	}

	public boolean isNight() {
		return dimension == OVERWORLD && !isDay();
	}

	// ---------- blocks ----------

	/** The flat ground this level was generated with, before anything was placed. */
	public BlockState generatedState(int y) {
		if (y == getMinBuildHeight()) return Blocks.BEDROCK.defaultBlockState();
		if (y < getMinBuildHeight()) return Blocks.AIR.defaultBlockState();
		if (dimension == NETHER) return y <= 64 ? Blocks.NETHERRACK.defaultBlockState() : Blocks.AIR.defaultBlockState();
		if (y <= 60) return Blocks.STONE.defaultBlockState();
		if (y <= 63) return Blocks.DIRT.defaultBlockState();
		return y == 64 ? Blocks.GRASS_BLOCK.defaultBlockState() : Blocks.AIR.defaultBlockState();
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos.asLong());
	}

	public void setBlockEntity(BlockEntity be) {
		be.setLevel(this);
		blockEntities.put(be.getBlockPos().asLong(), be);
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		BlockState s = blocks.get(pos.asLong());
		// An unplaced position yields generatedState's flat ground, where Minecraft reads the
		// chunk that was generated there.
		return s != null ? s : generatedState(pos.getY());
	}

	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (isOutsideBuildHeight(pos.getY())) return false;
		BlockState old = getBlockState(pos);
		if (old == state) return false;
		pos = pos.immutable();
		putState(pos.asLong(), state, pos.getY());
		boolean moved = (flags & 64) != 0;
		if (!state.is(old.getBlock())) blockEntities.remove(pos.asLong());
		old.onRemove(this, pos, state, moved);
		if (getBlockState(pos) != state) return true;
		state.onPlace(this, pos, old, moved);
		// Only flag 1 is acted on; Minecraft also runs the neighbours' shape updates unless flag
		// 16 is set, which this stub never does.
		if ((flags & 1) != 0) updateNeighborsAt(pos, state.getBlock());
		return true;
	}

	protected void putState(long key, BlockState state, int y) {
		if (state == generatedState(y)) blocks.remove(key);
		else blocks.put(key, state);
		if (state.isRandomlyTicking()) randomTicking.add(key);
		else randomTicking.remove(key);
	}

	@Override
	public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
		return setBlock(pos, Blocks.AIR.defaultBlockState(), 3 | (movedByPiston ? 64 : 0));
	}

	/** Tells the six neighbours of pos that the block there changed. */
	public void updateNeighborsAt(BlockPos pos, Block block) {
		for (Direction d : UPDATE_ORDER) neighborChanged(pos.relative(d), block, pos);
	}

	public void neighborChanged(BlockPos pos, Block block, BlockPos from) {
		getBlockState(pos).handleNeighborChanged(this, pos, block, from, false);
	}

	@Override
	public int getHeight(Heightmap.Types type, int x, int z) {
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(x, 0, z);
		for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
			if (type.isOpaque().test(getBlockState(p.setY(y)))) return y + 1;
		}
		return getMinBuildHeight();
	}

	@Override
	public Difficulty getDifficulty() {
		// Always NORMAL here; Minecraft returns the difficulty the world is set to.
		return Difficulty.NORMAL;
	}

	@Override
	public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
		// Inhabited time and moon brightness are passed as zero, where Minecraft uses the chunk's
		// time and the moon phase, so neither raises the effective difficulty.
		return new DifficultyInstance(getDifficulty(), dayTime, 0, 0);
	}

	// ---------- entities ----------

	@Override
	public boolean addFreshEntity(Entity entity) {
		if (entity.isRemoved() || entitiesById.containsKey(entity.getId())) return false;
		entity.setLevel(this);
		entities.add(entity);
		entitiesById.put(entity.getId(), entity);
		return true;
	}

	public Entity getEntity(int id) {
		Entity e = entitiesById.get(id);
		return e == null || e.isRemoved() ? null : e;
	}

	/** Every entity in the level that has not been removed. */
	public List<Entity> getAllEntities() {
		List<Entity> out = new ArrayList<>();
		for (Entity e : entities) if (!e.isRemoved()) out.add(e);
		return out;
	}

	@Override
	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
		List<Entity> out = new ArrayList<>();
		for (Entity e : entities) {
			if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
		}
		return out;
	}

	@Override
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : entities) {
			if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
		}
		return out;
	}

	@Override
	public Player getPlayerByUUID(UUID id) {
		for (Player p : players()) if (p.getUUID().equals(id)) return p;
		return null;
	}

	/** The nearest player within distance (any distance if negative); creative players are skipped when asked. */
	public Player getNearestPlayer(double x, double y, double z, double distance, boolean skipCreative) {
		Player best = null;
		double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
		for (Player p : players()) {
			if (p.isRemoved() || p.isSpectator() || (skipCreative && p.isCreative())) continue;
			double d = p.distanceToSqr(x, y, z);
			if (d <= bestSq) {
				best = p;
				bestSq = d;
			}
		}
		return best;
	}

	public Player getNearestPlayer(Entity entity, double distance) {
		return getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), distance, false);
	}

	/** Ticks each entity once; removed ones leave the level. */
	protected void tickEntities() {
		for (Entity e : new ArrayList<>(entities)) {
			if (!e.isRemoved()) e.tick();
		}
		entities.removeIf(Entity::isRemoved);
		entitiesById.values().removeIf(Entity::isRemoved);
	}

	// ---------- inert: sound and effects are only heard and seen by a client ----------

	@Override
	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	@Override
	public void levelEvent(Player except, int type, BlockPos pos, int data) {
	}
}
