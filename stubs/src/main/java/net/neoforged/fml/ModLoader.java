// Stand-in for NeoForge: finds the mods on the class path by their META-INF/neoforge.mods.toml, builds them and runs loading.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModLoader {
	private static final Logger LOGGER = LoggerFactory.getLogger("ModLoader");
	private static final String MARK = "Lnet/neoforged/fml/common/Mod;";
	private record ModInfo(String id, URL root, List<String> required) {
	}

	private static final Map<String, IEventBus> BUSES = new LinkedHashMap<>();
	private static boolean loaded;

	private ModLoader() {
	}

	/** Ids of the loaded mods, dependencies first. */
	public static List<String> mods() {
		return List.copyOf(BUSES.keySet());
	}

	/** Loads every mod once per JVM: registries are global, so a second game in the same JVM reuses them. */
	public static synchronized void load() {
		if (loaded) return;
		loaded = true;
		// Vanilla entries register themselves when their classes initialize; mods refer to them while registering.
		for (Class<?> c : List.of(SoundEvents.class, Blocks.class, EntityType.class, Items.class, MobEffects.class, Attributes.class, net.minecraft.world.level.block.entity.BlockEntityType.class)) {
			try {
				Class.forName(c.getName(), true, c.getClassLoader());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		Map<String, ModInfo> found = new LinkedHashMap<>();
		try {
			for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
				for (ModInfo mod : readToml(url)) {
					if (found.putIfAbsent(mod.id, mod) != null) throw new IllegalStateException("Mod " + mod.id + " found twice");
				}
			}
			List<ModInfo> order = new ArrayList<>();
			for (ModInfo mod : found.values()) visit(mod, found, order, new ArrayList<>());
			for (ModInfo mod : order) construct(mod);
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Mod loading failed", e);
		}
		registerAll();
		post(new EntityAttributeCreationEvent());
		post(new RegisterSpawnPlacementsEvent());
		post(new RegisterPayloadHandlersEvent());
		FMLCommonSetupEvent setup = post(new FMLCommonSetupEvent());
		setup.runQueuedWork();
		// This is a client: its renderers and model layers register after common setup.
		post(new EntityRenderersEvent.RegisterLayerDefinitions());
		post(new EntityRenderersEvent.RegisterRenderers());
		LOGGER.info("Loaded mods {}", BUSES.keySet());
	}

	// RegisterEvent once per registry, in the host's order (BuiltInRegistries declares them in it); each goes through every mod before the next.
	private static void registerAll() {
		for (Registry<?> r : BuiltInRegistries.REGISTRY) post(new RegisterEvent(r.key(), r));
	}

	private static <T extends Event> T post(T event) {
		for (IEventBus bus : BUSES.values()) bus.post(event);
		return event;
	}

	// Depth first, so every required dependency is built before the mod needing it.
	private static void visit(ModInfo mod, Map<String, ModInfo> found, List<ModInfo> order, List<String> path) {
		if (order.contains(mod)) return;
		if (path.contains(mod.id)) throw new IllegalStateException("Dependency cycle " + path + " -> " + mod.id);
		path.add(mod.id);
		// Only required dependencies decide the order; the ordering key (BEFORE or AFTER) that
		// NeoForge also sorts by is never read.
		for (String dep : mod.required) {
			if (dep.equals("minecraft") || dep.equals("neoforge")) continue;
			ModInfo need = found.get(dep);
			if (need == null) throw new IllegalStateException("Mod " + mod.id + " requires " + dep + ", which is not installed");
			visit(need, found, order, path);
		}
		path.remove(mod.id);
		order.add(mod);
	}

	// Builds every @Mod class of this mod found next to its toml; common ones before side-specific ones. This is a client.
	private static void construct(ModInfo mod) throws IOException, ReflectiveOperationException {
		IEventBus bus = new EventBus();
		BUSES.put(mod.id, bus);
		List<Class<?>> classes = new ArrayList<>();
		for (String name : classNames(mod.root, MARK)) {
			Class<?> c = Class.forName(name, false, ModLoader.class.getClassLoader());
			Mod ann = c.getAnnotation(Mod.class);
			if (ann != null && ann.value().equals(mod.id) && (ann.dist().length == 0 || List.of(ann.dist()).contains(Dist.CLIENT))) classes.add(c);
		}
		if (classes.isEmpty()) throw new IllegalStateException("No @Mod class for " + mod.id);
		classes.sort(Comparator.comparing((Class<?> c) -> c.getAnnotation(Mod.class).dist().length).thenComparing(Class::getName));
		for (Class<?> c : classes) {
			Constructor<?> ctor = c.getConstructors()[0];
			Object[] args = new Object[ctor.getParameterCount()];
			for (int i = 0; i < args.length; i++) {
				Class<?> p = ctor.getParameterTypes()[i];
				// Only IEventBus and Dist are supplied here; NeoForge can also pass the mod's
				// ModContainer.
				if (p == IEventBus.class) args[i] = bus;
				else if (p == Dist.class) args[i] = Dist.CLIENT;
				else throw new IllegalStateException(c + " takes an unsupported " + p.getName());
			}
			ctor.newInstance(args);
		}
	}

	// The classes under a mod's root whose bytes name the annotation (its descriptor), as the loader and the viewers look for them.
	public static List<String> classNames(URL root, String mark) throws IOException {
		List<String> names = new ArrayList<>();
		if (root.getProtocol().equals("jar")) {
			JarURLConnection conn = (JarURLConnection) root.openConnection();
			// Uncached, so closing it leaves the class loader's copy open.
			conn.setUseCaches(false);
			try (JarFile jar = conn.getJarFile()) {
				for (JarEntry e : Collections.list(jar.entries())) {
					if (!e.getName().endsWith(".class")) continue;
					try (InputStream in = jar.getInputStream(e)) {
						if (marked(in.readAllBytes(), mark)) names.add(e.getName().replace('/', '.').replace(".class", ""));
					}
				}
			}
		} else {
			Path dir;
			try {
				dir = Path.of(root.toURI());
			} catch (java.net.URISyntaxException e) {
				throw new IOException(e);
			}
			try (Stream<Path> files = Files.walk(dir)) {
				for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class")).sorted()::iterator) {
					if (marked(Files.readAllBytes(f), mark)) names.add(dir.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".").replace(".class", ""));
				}
			}
		}
		return names;
	}

	private static boolean marked(byte[] bytes, String mark) {
		return new String(bytes, StandardCharsets.ISO_8859_1).contains(mark);
	}

	// The parts of the standard format the loader needs: [[mods]] modId, [[dependencies.<id>]] modId with type (or mandatory).
	private static List<ModInfo> readToml(URL url) throws IOException {
		String text;
		try (InputStream in = url.openStream()) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		String s = url.toString();
		URL root = java.net.URI.create(s.substring(0, s.length() - "META-INF/neoforge.mods.toml".length())).toURL();
		List<Map<String, String>> mods = new ArrayList<>();
		Map<String, List<Map<String, String>>> deps = new HashMap<>();
		Map<String, String> table = new HashMap<>();
		String[] lines = text.split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].strip();
			if (line.isEmpty() || line.startsWith("#")) continue;
			if (line.startsWith("[")) {
				String name = line.replaceAll("^\\[+|\\].*$", "").strip();
				table = new HashMap<>();
				if (name.equals("mods")) mods.add(table);
				else if (name.startsWith("dependencies.")) deps.computeIfAbsent(name.substring(13).replace("\"", ""), k -> new ArrayList<>()).add(table);
				continue;
			}
			int eq = line.indexOf('=');
			if (eq < 0) continue;
			String key = line.substring(0, eq).strip(), value = line.substring(eq + 1).strip();
			if (value.startsWith("'''") || value.startsWith("\"\"\"")) {
				// Multi-line strings (descriptions) are skipped up to their closing quotes.
				String q = value.substring(0, 3);
				while (value.substring(3).indexOf(q) < 0 && i + 1 < lines.length) value = "   " + lines[++i];
				continue;
			}
			// A quoted value ends at the next matching quote and escapes are not read, unlike
			// standard TOML, where \" inside a basic string does not end it.
			if (value.startsWith("\"") || value.startsWith("'")) value = value.substring(1, value.indexOf(value.charAt(0), 1));
			else value = value.replaceAll("\\s*#.*$", "");
			table.put(key, value);
		}
		List<ModInfo> result = new ArrayList<>();
		for (Map<String, String> m : mods) {
			String id = m.get("modId");
			List<String> required = new ArrayList<>();
			for (Map<String, String> d : deps.getOrDefault(id, List.of())) {
				// Optional dependencies are dropped and versionRange is never read, while NeoForge
				// refuses a dependency whose version is outside its range.
				if ("required".equalsIgnoreCase(d.get("type")) || "true".equals(d.get("mandatory"))) required.add(d.get("modId"));
			}
			result.add(new ModInfo(id, root, required));
		}
		return result;
	}
}
