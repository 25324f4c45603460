// Stand-in for Minecraft: the en_us translations, read from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class Language {
	private static Language instance;
	private final Map<String, String> entries;

	private Language(Map<String, String> entries) {
		this.entries = entries;
	}

	public static synchronized Language getInstance() {
		if (instance == null) {
			instance = new Language(Collections.unmodifiableMap(load()));
		}
		return instance;
	}

	public String getOrDefault(String key, String fallback) {
		return entries.getOrDefault(key, fallback);
	}

	// Class path entries are folders (file: URLs) or jars; both are searched for assets/*/lang/en_us.json.
	private static Map<String, String> load() {
		Map<String, String> entries = new HashMap<>();
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader() != null
					? Thread.currentThread().getContextClassLoader() : Language.class.getClassLoader();
			for (URL url : Collections.list(loader.getResources("assets"))) {
				if (url.getProtocol().equals("file")) {
					try (Stream<Path> namespaces = Files.list(Path.of(url.toURI()))) {
						for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
							try (InputStream in = Files.newInputStream(file)) {
								read(in, entries);
							}
						}
					}
				} else if (url.openConnection() instanceof JarURLConnection connection) {
					JarFile jar = connection.getJarFile();
					for (JarEntry entry : Collections.list(jar.entries())) {
						if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
							try (InputStream in = jar.getInputStream(entry)) {
								read(in, entries);
							}
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return entries;
	}

	private static void read(InputStream in, Map<String, String> entries) throws IOException {
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
				entries.put(e.getKey(), e.getValue().getAsString());
			}
		}
	}
}
