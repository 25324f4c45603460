// Stand-in for Minecraft: the registry that keeps its entries in registration order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft's registry, no numeric getId or byId lookup is exposed. byNum only backs
 * iteration order and size.
 */
public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final ResourceLocation defaultId;
	private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final List<T> byNum = new ArrayList<>();
	private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this(key, null);
	}

	// defaultId: what get() answers for an unknown id (air for items and blocks), as vanilla's defaulted registries do.
	public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
		this.key = key;
		this.defaultId = defaultId;
	}

	/**
	 * This registry never freezes, so registering is allowed at any time. Minecraft's throws once
	 * frozen.
	 */
	public Holder.Reference<T> register(ResourceKey<T> key, T value) {
		ResourceLocation id = key.location();
		if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + this.key.location());
		if (byValue.containsKey(value)) throw new IllegalStateException("Registered twice under " + this.key.location() + ": " + id);
		Holder.Reference<T> holder = new Holder.Reference<>(key, value);
		byId.put(id, holder);
		byValue.put(value, holder);
		byNum.add(value);
		return holder;
	}

	private ResourceLocation resolve(ResourceLocation id) {
		for (int i = 0; i < 16 && id != null && !byId.containsKey(id) && aliases.containsKey(id); i++) id = aliases.get(id);
		return id;
	}

	@Override
	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	@Override
	public T get(ResourceLocation id) {
		Holder.Reference<T> h = id == null ? null : byId.get(resolve(id));
		if (h == null && defaultId != null && byId.containsKey(defaultId)) return byId.get(defaultId).value();
		return h == null ? null : h.value();
	}

	@Override
	public T get(ResourceKey<T> key) {
		return key == null ? null : get(key.location());
	}

	@Override
	public ResourceLocation getKey(T value) {
		Holder.Reference<T> h = byValue.get(value);
		return h == null ? defaultId : h.key().location();
	}

	@Override
	public boolean containsKey(ResourceLocation id) {
		return byId.containsKey(resolve(id));
	}

	@Override
	public Set<ResourceLocation> keySet() {
		return java.util.Collections.unmodifiableSet(byId.keySet());
	}

	@Override
	public Iterator<T> iterator() {
		return byNum.iterator();
	}

	@Override
	public Stream<Holder.Reference<T>> holders() {
		return byId.values().stream();
	}

	@Override
	public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
		return Optional.ofNullable(byId.get(resolve(id)));
	}

	@Override
	public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
		return getHolder(key.location());
	}

	@Override
	public int size() {
		return byNum.size();
	}

	@Override
	public void addAlias(ResourceLocation from, ResourceLocation to) {
		if (!from.equals(to)) aliases.put(from, to);
	}
}
