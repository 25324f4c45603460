// Stand-in for Minecraft: the game, played by typed lines; loads the mods, opens the world and prints what the player sees.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/**
 * Unlike vanilla's Main, which opens the game window and runs the client, the game here is played
 * by lines read from standard input against an integrated server.
 */
public class Main {
	private static Main current;

	private final PrintStream out;
	private final MinecraftServer server;
	private final ServerPlayer player;
	private boolean sneakNext;
	private boolean stopped;

	/** Starts the game: `--gameDir <dir>` (default run), then one line at a time from standard input. */
	public static void main(String[] args) throws IOException {
		// Only --gameDir is read, defaulting to run; vanilla's launcher takes many options and
		// defaults the game directory to the working directory.
		Path dir = Path.of("run");
		for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) dir = Path.of(args[++i]);
		Main game = new Main(dir, System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!game.stopped && (line = in.readLine()) != null) game.run(line);
		game.stop();
	}

	/** Loads the mods (once per JVM), opens or creates the world in gameDir/world and puts the player in it. */
	public Main(Path gameDir, PrintStream out) {
		this.out = out;
		FMLPaths.setGameDir(gameDir);
		ModLoader.load();
		server = new MinecraftServer(gameDir.resolve("world"));
		player = server.getPlayerList().getPlayers().getFirst();
		current = this;
		out.println("Loaded mods: " + String.join(", ", ModLoader.mods()));
		out.println("Ready");
	}

	/** The local player's server-side self (one world per run), for payloads sent to the server. */
	public static ServerPlayer localPlayer() {
		return current.player;
	}

	public MinecraftServer server() {
		return server;
	}

	public ServerPlayer player() {
		return player;
	}

	public boolean stopped() {
		return stopped;
	}

	/** Plays one line; everything printed meanwhile (chat included) goes to this game's output. */
	public void run(String line) {
		if (stopped || line.isBlank()) return;
		PrintStream old = System.out;
		System.setOut(out);
		boolean sneak = sneakNext;
		sneakNext = false;
		player.setShiftKeyDown(sneak);
		try {
			play(line.strip().split("\\s+"));
		} catch (RuntimeException e) {
			out.println("Error: " + e);
			e.printStackTrace();
		} finally {
			player.setShiftKeyDown(false);
			System.setOut(old);
		}
	}

	/** Ends the game as quitting does: the server stops (ServerStoppingEvent), the player leaves, the world is saved. */
	public void stop() {
		if (stopped) return;
		stopped = true;
		PrintStream old = System.out;
		System.setOut(out);
		try {
			NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
			NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
			server.stopServer();
			out.println("Saved and stopped");
		} finally {
			System.setOut(old);
		}
	}

	private void play(String[] a) {
		ServerLevel level = player.serverLevel();
		switch (a[0]) {
			case "sneak" -> {
				// `sneak use` holds shift for this line; a lone `sneak` holds it for the next one.
				if (a.length > 1) {
					player.setShiftKeyDown(true);
					play(java.util.Arrays.copyOfRange(a, 1, a.length));
				} else {
					sneakNext = true;
					out.println("Sneaking for the next line");
				}
			}
			case "sprint" -> {
				// `sprint interact <id>`: the player runs into what it clicks (a pickpocket is caught so).
				player.setSprinting(true);
				try {
					play(java.util.Arrays.copyOfRange(a, 1, a.length));
				} finally {
					player.setSprinting(false);
				}
			}
			case "/give" -> {
				ItemStack proto = new ItemStack(lookup(BuiltInRegistries.ITEM, a[1]));
				int count = a.length > 2 ? Integer.parseInt(a[2]) : 1;
				for (int left = count; left > 0; ) {
					ItemStack stack = proto.copyWithCount(Math.min(left, proto.getMaxStackSize()));
					left -= stack.getCount();
					if (!player.getInventory().add(stack) || !stack.isEmpty()) player.drop(stack, false);
				}
				out.println("Gave " + count + " [" + proto.getHoverName().getString() + "] to " + player.getName().getString());
			}
			case "/setblock" -> {
				BlockPos pos = pos(a, 1);
				BlockState state = lookup(BuiltInRegistries.BLOCK, a[4]).defaultBlockState();
				// A bare facing value is taken as a sixth word, unlike vanilla's /setblock, which
				// reads properties as block[facing=north] and takes a destroy, keep or replace
				// mode.
				if (a.length > 5) state = withValue(state, property(state, "facing"), a[5].toLowerCase(Locale.ROOT));
				level.setBlock(pos, state, 3);
				out.println("Changed the block at " + pos.toShortString());
			}
			case "/summon" -> {
				EntityType<?> type = lookup(BuiltInRegistries.ENTITY_TYPE, a[1]);
				Entity e = type.create(level);
				if (e == null) throw new IllegalArgumentException("Unable to summon " + a[1]);
				e.moveTo(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), 0, 0);
				if (e instanceof Mob mob) mob.finalizeSpawn(level, level.getCurrentDifficultyAt(e.blockPosition()), MobSpawnType.COMMAND, null);
				level.addFreshEntity(e);
				out.println("Summoned new " + e.getName().getString() + " (id " + e.getId() + ")");
			}
			case "/tp" -> {
				// Plain numbers only; vanilla's /tp also takes relative ~ and ^ coordinates and
				// entity targets.
				player.teleportTo(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
				out.println("Teleported " + player.getName().getString() + " to " + a[1] + ", " + a[2] + ", " + a[3]);
			}
			case "/time" -> {
				long t = switch (a[2]) {
					case "day" -> 1000;
					case "noon" -> 6000;
					case "night" -> 13000;
					case "midnight" -> 18000;
					// Vanilla also accepts times with units such as 1d or 20s; here only plain
					// tick counts parse.
					default -> Long.parseLong(a[2]);
				};
				// Unlike vanilla's /time add, which adds to each level's own time, every level
				// here gets the overworld's time plus the amount.
				if (a[1].equals("add")) t += server.overworld().getDayTime();
				else if (!a[1].equals("set")) throw new IllegalArgumentException("/time set|add <time>");
				for (ServerLevel l : server.getAllLevels()) l.setDayTime(t);
				out.println("Set the time to " + t);
			}
			case "/gamemode" -> {
				GameType mode = GameType.byName(a[1], null);
				if (mode == null) throw new IllegalArgumentException("Unknown game mode " + a[1]);
				player.setGameMode(mode);
				out.println("Set own game mode to " + a[1]);
			}
			case "/kill" -> {
				Entity e = a.length > 1 ? entity(a[1]) : player;
				String name = e.getName().getString();
				e.kill();
				out.println("Killed " + name);
			}
			case "/tag" -> {
				// Vanilla's entity tags, which mods read as markers (a betlliger's profession).
				Entity e = entity(a[1]);
				boolean done = a[2].equals("add") ? e.addTag(a[3]) : e.removeTag(a[3]);
				out.println((done ? "Tag " : "Unchanged tag ") + a[3] + " on " + e.getName().getString());
			}
			case "select" -> {
				int slot = Integer.parseInt(a[1]);
				Inventory inv = player.getInventory();
				if (Inventory.isHotbarSlot(slot)) inv.selected = slot;
				else swap(slot, player.getMainHandItem(), s -> inv.setItem(inv.selected, s));
				out.println("Holding " + describe(player.getMainHandItem()));
			}
			case "offhand" -> {
				swap(Integer.parseInt(a[1]), player.getOffhandItem(), s -> player.setItemSlot(EquipmentSlot.OFFHAND, s));
				out.println("Off hand: " + describe(player.getOffhandItem()));
			}
			case "wear" -> {
				swap(Integer.parseInt(a[1]), player.getItemBySlot(EquipmentSlot.HEAD), s -> player.setItemSlot(EquipmentSlot.HEAD, s));
				out.println("Wearing " + describe(player.getItemBySlot(EquipmentSlot.HEAD)));
			}
			case "use" -> {
				InteractionResult result = InteractionResult.PASS;
				for (InteractionHand hand : InteractionHand.values()) {
					ItemStack stack = player.getItemInHand(hand);
					// An item on cooldown is not used at all, as in the game.
					if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) continue;
					var holder = stack.use(level, player, hand);
					result = holder.getResult();
					if (holder.getObject() != stack || holder.getObject().isEmpty()) player.setItemInHand(hand, holder.getObject());
					if (player.isUsingItem()) {
						// No time passes between lines, so eating and drinking finish at once.
						InteractionHand using = player.getUsedItemHand();
						ItemStack done = player.getUseItem().finishUsingItem(level, player);
						player.setItemInHand(using, done);
						player.stopUsingItem();
					}
					if (result.consumesAction()) break;
				}
				out.println("Used: " + result);
			}
			case "useon" -> out.println("Used on block: " + useOn(level, pos(a, 1)));
			case "interact" -> {
				Entity e = entity(a[1]);
				InteractionResult result = InteractionResult.PASS;
				for (InteractionHand hand : InteractionHand.values()) {
					// Unlike the vanilla client, which tries interactAt before interact on an
					// entity, only interactOn is called for each hand.
					result = player.interactOn(e, hand);
					if (result.consumesAction()) break;
				}
				out.println("Interacted with " + e.getName().getString() + ": " + result);
			}
			case "attack" -> {
				Entity e = entity(a[1]);
				player.attack(e);
				out.println("Attacked " + e.getName().getString() + (e instanceof LivingEntity l ? " (health " + l.getHealth() + ")" : ""));
			}
			case "break" -> {
				BlockPos pos = pos(a, 1);
				BlockState state = level.getBlockState(pos);
				if (state.isAir()) {
					out.println("Nothing to break at " + pos.toShortString());
					return;
				}
				if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) {
					out.println("The block stays");
					return;
				}
				BlockEntity be = level.getBlockEntity(pos);
				ItemStack tool = player.getMainHandItem().copy();
				state = state.getBlock().playerWillDestroy(level, pos, state, player);
				// Unlike vanilla's server, the held tool takes no wear, and playerDestroy runs
				// without checking that the tool can harvest the block.
				if (level.removeBlock(pos, false) && !player.isCreative()) state.getBlock().playerDestroy(level, player, pos, state, be, tool);
				out.println("Broke " + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " at " + pos.toShortString());
			}
			case "tick" -> {
				int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
				for (int i = 0; i < n && !stopped; i++) {
					server.tickServer(() -> true);
					net.minecraft.client.Minecraft.getInstance().tick();
				}
				out.println("Ticked " + n);
			}
			case "inv" -> {
				Inventory inv = player.getInventory();
				out.println("Inventory (selected slot " + inv.selected + "):");
				for (int i = 0; i < inv.items.size(); i++) if (!inv.items.get(i).isEmpty()) out.println("  " + i + ": " + describe(inv.items.get(i)));
				for (EquipmentSlot slot : List.of(EquipmentSlot.OFFHAND, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
					ItemStack s = player.getItemBySlot(slot);
					if (!s.isEmpty()) out.println("  " + slot.getName() + ": " + describe(s));
				}
				// The inventory screen also lists the active effects.
				for (var e : player.getActiveEffects()) out.println("  effect " + e.getEffect().value().getDisplayName().getString() + " " + (e.getAmplifier() + 1) + " (" + e.getDuration() + " ticks)");
			}
			case "entities" -> {
				for (ServerLevel l : server.getAllLevels()) {
					for (Entity e : l.getAllEntities()) {
						String health = e instanceof LivingEntity le ? " health " + le.getHealth() + "/" + le.getMaxHealth() : "";
						out.println(e.getId() + " " + EntityType.getKey(e.getType()) + " at " + String.format(Locale.ROOT, "%.1f, %.1f, %.1f", e.getX(), e.getY(), e.getZ())
							+ (l == server.overworld() ? "" : " in " + l.dimension().location()) + health + " name " + e.getName().getString());
					}
				}
			}
			case "block" -> {
				BlockPos pos = pos(a, 1);
				BlockState state = level.getBlockState(pos);
				List<String> props = new ArrayList<>();
				for (Property<?> p : state.getProperties()) props.add(p.getName() + "=" + BlockState.name(p, state.getValue(p)));
				out.println(pos.toShortString() + ": " + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + (props.isEmpty() ? "" : props.toString())
					+ (level.getBlockEntity(pos) != null ? " with block entity" : ""));
			}
			case "tab" -> {
				CreativeModeTab tab = lookup(BuiltInRegistries.CREATIVE_MODE_TAB, a[1]);
				out.println("Tab " + tab.getDisplayName().getString() + ":");
				int i = 0;
				for (ItemStack s : tab.getDisplayItems()) out.println("  " + i++ + ": " + describe(s));
			}
			case "quit" -> stop();
			case "screen" -> net.minecraft.client.ClientLines.screen(out);
			case "click" -> net.minecraft.client.ClientLines.click(String.join(" ", java.util.Arrays.copyOfRange(a, 1, a.length)), out);
			case "close" -> net.minecraft.client.ClientLines.close(out);
			case "frame" -> net.minecraft.client.ClientLines.frame(out);
			case "viewer" -> net.minecraft.client.ClientLines.viewer(out);
			case "trade" -> {
				if (!(player.containerMenu instanceof net.minecraft.world.inventory.MerchantMenu menu)) throw new IllegalStateException("No trade screen open");
				out.println(menu.trade(Integer.parseInt(a[1])) ? "Traded offer " + a[1] : "Cannot trade offer " + a[1]);
			}
			case "/place" -> {
				if (!a[1].equals("structure")) throw new IllegalArgumentException("/place structure <id> <x> <z>");
				placeStructure(ResourceLocation.parse(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
			}
			default -> out.println("Unknown line: " + String.join(" ", a));
		}
	}

	// As vanilla's /place structure: the structure, decoded from its JSON through its type's codec, finds its start on the
	// level's generated ground, and each chunk its box covers builds the pieces in that chunk. The level is the one whose
	// biome (plains here, nether_wastes in the Nether) the structure's biomes name, else the player's.
	private void placeStructure(ResourceLocation id, int x, int z) {
		com.google.gson.JsonObject json = net.minecraft.world.level.storage.loot.LootTable.readData("data", "worldgen/structure").get(id);
		if (json == null) throw new IllegalArgumentException("Unknown structure " + id);
		var type = lookup(BuiltInRegistries.STRUCTURE_TYPE, json.get("type").getAsString());
		Structure structure = type.codec().codec().parse(com.mojang.serialization.JsonOps.INSTANCE, json).getOrThrow();
		String biomes = json.get("biomes").toString();
		if (biomes.startsWith("\"#")) biomes = String.valueOf(net.minecraft.world.level.storage.loot.LootTable.readData("data", "tags/worldgen/biome").get(ResourceLocation.parse(json.get("biomes").getAsString().substring(1))));
		ServerLevel level = player.serverLevel();
		for (ServerLevel l : server.getAllLevels()) if (biomes.contains(l.dimension() == Level.NETHER ? "\"minecraft:nether_wastes\"" : "\"minecraft:plains\"")) level = l;
		ChunkGenerator generator = new ChunkGenerator(level::generatedState, level.dimension() == Level.NETHER ? 32 : 63);
		var stub = structure.findValidGenerationPoint(new Structure.GenerationContext(generator, new RandomState(), 0L, new ChunkPos(new BlockPos(x, 0, z)), level));
		if (stub.isEmpty()) {
			out.println("Failed to generate structure " + id);
			return;
		}
		PiecesContainer pieces = stub.get().getPiecesBuilder().build();
		BoundingBox all = pieces.calculateBoundingBox();
		BlockPos pivot = new BlockPos((all.minX() + all.maxX()) / 2, all.minY(), (all.minZ() + all.maxZ()) / 2);
		for (int cx = all.minX() >> 4; cx <= all.maxX() >> 4; cx++) {
			for (int cz = all.minZ() >> 4; cz <= all.maxZ() >> 4; cz++) {
				BoundingBox chunk = new BoundingBox(cx << 4, level.getMinBuildHeight(), cz << 4, (cx << 4) + 15, level.getMaxBuildHeight(), (cz << 4) + 15);
				for (StructurePiece piece : pieces.pieces()) {
					if (piece.getBoundingBox().intersects(chunk)) piece.postProcess(level, new StructureManager(), generator, level.getRandom(), chunk, new ChunkPos(cx, cz), pivot);
				}
			}
		}
		BlockPos at = stub.get().position();
		out.println("Generated structure " + id + " at " + at.toShortString() + " in " + level.dimension().location());
	}

	// Right-click on the top face of a block, as vanilla's server does: the block with the item, the block itself, then the item.
	private InteractionResult useOn(ServerLevel level, BlockPos pos) {
		BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false);
		BlockState state = level.getBlockState(pos);
		for (InteractionHand hand : InteractionHand.values()) {
			ItemStack stack = player.getItemInHand(hand);
			boolean skipBlock = player.isSecondaryUseActive() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
			if (!skipBlock) {
				ItemInteractionResult r = state.useItemOn(stack, level, player, hand, hit);
				if (r.consumesAction()) return r.result();
				if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
					InteractionResult plain = state.useWithoutItem(level, player, hit);
					if (plain.consumesAction()) return plain;
				}
			}
			// Unlike vanilla's server, the item's useOn runs even while that item is on cooldown.
			if (!stack.isEmpty()) {
				InteractionResult r = stack.useOn(new UseOnContext(player, hand, hit));
				if (r.consumesAction()) return r;
			}
		}
		return InteractionResult.PASS;
	}

	// The stack at inventory slot `slot` changes places with `other`, which `put` stores where `other` was.
	private void swap(int slot, ItemStack other, java.util.function.Consumer<ItemStack> put) {
		Inventory inv = player.getInventory();
		ItemStack taken = inv.getItem(slot);
		inv.setItem(slot, other);
		put.accept(taken);
	}

	private Entity entity(String text) {
		int id = Integer.parseInt(text);
		for (ServerLevel l : server.getAllLevels()) {
			Entity e = l.getEntity(id);
			if (e != null) return e;
		}
		throw new IllegalArgumentException("No entity with id " + id);
	}

	// Aliases (legacy ids) resolve too.
	private static <T> T lookup(Registry<T> registry, String text) {
		ResourceLocation id = ResourceLocation.parse(text);
		if (!registry.containsKey(id)) throw new IllegalArgumentException("Unknown " + registry.key().location().getPath() + " " + text);
		return registry.get(id);
	}

	private static BlockPos pos(String[] a, int from) {
		return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
	}

	private static String describe(ItemStack s) {
		if (s.isEmpty()) return "nothing";
		String text = s.getCount() + " " + s.getHoverName().getString() + " (" + BuiltInRegistries.ITEM.getKey(s.getItem()) + ")";
		return s.isDamageableItem() ? text + " damage " + s.getDamageValue() + "/" + s.getMaxDamage() : text;
	}

	private static Property<?> property(BlockState state, String name) {
		for (Property<?> p : state.getProperties()) if (p.getName().equals(name)) return p;
		throw new IllegalArgumentException(BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " has no " + name);
	}

	private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> p, String value) {
		return state.setValue(p, p.getValue(value).orElseThrow(() -> new IllegalArgumentException(p.getName() + " cannot be " + value)));
	}
}
