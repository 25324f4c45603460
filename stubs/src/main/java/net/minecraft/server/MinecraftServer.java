// Stand-in for Minecraft: the integrated server: opens the world folder, ticks its levels, saves on stop.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
	private final Path worldDir;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList;
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private final Thread thread = Thread.currentThread();
	private int tickCount;
	private boolean stopped;

	// The one player of the integrated server: its name and offline id never change, so its saved data is found again.
	private static final String PLAYER_NAME = "Player";
	private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(java.nio.charset.StandardCharsets.UTF_8));

	/** Opens (or creates) the world in worldDir: the overworld and the Nether read back from their files, and the player put in. */
	public MinecraftServer(Path worldDir) {
		this.worldDir = worldDir;
		levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldDir.resolve("overworld"), worldDir.resolve("data")));
		Path nether = worldDir.resolve("the_nether");
		levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, nether, nether.resolve("data")));
		playerList = new PlayerList(this, worldDir.resolve("player.dat"));
		try {
			for (ServerLevel level : levels.values()) level.load();
			// A new player stands on the grass at the world's centre; a returning one where it left.
			ServerPlayer player = new ServerPlayer(this, overworld(), PLAYER_NAME, PLAYER_ID);
			player.moveTo(0.5, 65, 0.5, 0, 0);
			player.connection = new ServerGamePacketListenerImpl(this, player);
			playerList.placeNewPlayer(player);
		} catch (IOException e) {
			throw new UncheckedIOException("Could not read the world in " + worldDir, e);
		}
	}

	public Path getWorldPath() {
		return worldDir;
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public ServerLevel getLevel(ResourceKey<Level> key) {
		return levels.get(key);
	}

	public Iterable<ServerLevel> getAllLevels() {
		return levels.values();
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public int getTickCount() {
		return tickCount;
	}

	/**
	 * Always empty here; the game gives the server's loaded registries.
	 */
	public RegistryAccess registryAccess() {
		return RegistryAccess.EMPTY;
	}

	public ServerAdvancementManager getAdvancements() {
		return advancements;
	}

	public ReloadableServerRegistries.Holder reloadableRegistries() {
		return reloadableRegistries;
	}

	public boolean isSameThread() {
		return Thread.currentThread() == thread;
	}

	/** Runs the task now on the server thread, else on the next tick. */
	public void execute(Runnable task) {
		if (isSameThread()) {
			task.run();
		} else {
			synchronized (tasks) {
				tasks.add(task);
			}
		}
	}

	/** One server tick: queued tasks, each level, then ServerTickEvent.Post. */
	public void tickServer(BooleanSupplier haveTime) {
		tickCount++;
		for (Runnable task; (task = poll()) != null; ) task.run();
		for (ServerLevel level : levels.values()) level.tick(haveTime);
		// Only Post is fired here; the game also posts ServerTickEvent.Pre before the tick.
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(haveTime, this));
	}

	private Runnable poll() {
		synchronized (tasks) {
			return tasks.poll();
		}
	}

	/** Stops: the world is written (the players with it), then the players leave. The game posts ServerStoppingEvent before. */
	public void stopServer() {
		if (stopped) return;
		stopped = true;
		saveEverything(false, true, true);
		playerList.removeAll();
	}

	/**
	 * The three flags are ignored here; the game uses them for logging, flushing and forcing the
	 * save.
	 */
	public boolean saveEverything(boolean suppressLog, boolean flush, boolean force) {
		try {
			playerList.saveAll();
			for (ServerLevel level : levels.values()) level.save();
			return true;
		} catch (IOException e) {
			throw new UncheckedIOException("Could not save the world in " + worldDir, e);
		}
	}
}
