// Stand-in for DataFixerUpper: turns a value into a data format (NBT, JSON...) and back.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Only BOOL, INT, LONG, FLOAT and STRING are given here; the real Codec also has BYTE, SHORT and
 * DOUBLE, among others.
 */
public interface Codec<A> {
	Codec<Boolean> BOOL = primitive("Bool", DynamicOps::createBoolean, DynamicOps::getBooleanValue);
	Codec<Integer> INT = primitive("Int", DynamicOps::createInt, (ops, t) -> ops.getNumberValue(t).map(Number::intValue));
	Codec<Long> LONG = primitive("Long", DynamicOps::createLong, (ops, t) -> ops.getNumberValue(t).map(Number::longValue));
	Codec<Float> FLOAT = primitive("Float", DynamicOps::createFloat, (ops, t) -> ops.getNumberValue(t).map(Number::floatValue));
	Codec<String> STRING = primitive("String", DynamicOps::createString, DynamicOps::getStringValue);

	<T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

	<T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

	default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
		return encode(input, ops, ops.empty());
	}

	default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
		return decode(ops, input).map(Pair::getFirst);
	}

	default Codec<List<A>> listOf() {
		return list(this);
	}

	default MapCodec<A> fieldOf(String name) {
		Codec<A> self = this;
		return new MapCodec<>() {
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
				T value = input.get(name);
				return value == null ? DataResult.error(() -> "No key " + name + " in " + input.keySet())
						: self.parse(ops, value).mapError(e -> name + ": " + e);
			}

			public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
				return self.encodeStart(ops, input).map(t -> {
					prefix.put(name, t);
					return prefix;
				});
			}
		};
	}

	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		MapCodec<A> field = fieldOf(name);
		return new MapCodec<>() {
			public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
				return input.containsKey(name) ? field.decode(ops, input).map(Optional::of) : DataResult.success(Optional.empty());
			}

			public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> prefix) {
				return input.isPresent() ? field.encode(input.get(), ops, prefix) : DataResult.success(prefix);
			}
		};
	}

	// The default is left out when encoding, as the real codec does.
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
				a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
	}

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
	}

	default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
		return flatXmap(to, s -> DataResult.success(from.apply(s)));
	}

	@SuppressWarnings("unchecked")
	default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
			Function<? super S, ? extends DataResult<? extends A>> from) {
		Codec<A> self = this;
		return new Codec<>() {
			public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
				return ((DataResult<A>) from.apply(input)).flatMap(a -> self.encode(a, ops, prefix));
			}

			public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
				return self.decode(ops, input).flatMap(p -> ((DataResult<S>) to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond())));
			}
		};
	}

	static <A> Codec<List<A>> list(Codec<A> element) {
		return new Codec<>() {
			// The prefix is not used here, and the list and map codecs return a fresh value; the
			// real ones build their result into the prefix.
			public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
				List<T> out = new ArrayList<>();
				for (A a : input) {
					DataResult<T> r = element.encodeStart(ops, a);
					if (r.isError()) {
						return DataResult.error(() -> "List element: " + r.error().get().message());
					}
					out.add(r.result().get());
				}
				return DataResult.success(ops.createList(out.stream()));
			}

			public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
				return ops.getStream(input).flatMap(stream -> {
					List<A> out = new ArrayList<>();
					List<String> errors = new ArrayList<>();
					stream.forEach(t -> element.parse(ops, t).ifSuccess(out::add).ifError(e -> errors.add(e.message())));
					// Elements that fail are dropped from the partial value, as the real list codec does.
					Pair<List<A>, T> result = Pair.of(Collections.unmodifiableList(out), ops.empty());
					return errors.isEmpty() ? DataResult.success(result) : DataResult.error(() -> String.join("; ", errors), result);
				});
			}
		};
	}

	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
		return new Codec<>() {
			public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
				List<Pair<T, T>> out = new ArrayList<>();
				for (Map.Entry<K, V> e : input.entrySet()) {
					DataResult<T> k = keyCodec.encodeStart(ops, e.getKey());
					DataResult<T> v = valueCodec.encodeStart(ops, e.getValue());
					if (k.isError() || v.isError()) {
						return DataResult.error(() -> "Map entry " + e.getKey() + " could not be encoded");
					}
					out.add(Pair.of(k.result().get(), v.result().get()));
				}
				return DataResult.success(ops.createMap(out.stream()));
			}

			public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
				return ops.getMapValues(input).flatMap(stream -> {
					Map<K, V> out = new LinkedHashMap<>();
					List<String> errors = new ArrayList<>();
					stream.forEach(p -> keyCodec.parse(ops, p.getFirst()).ifError(e -> errors.add(e.message()))
							.ifSuccess(k -> valueCodec.parse(ops, p.getSecond()).ifError(e -> errors.add(k + ": " + e.message()))
									.ifSuccess(v -> out.put(k, v))));
					Pair<Map<K, V>, T> result = Pair.of(Collections.unmodifiableMap(out), ops.empty());
					return errors.isEmpty() ? DataResult.success(result) : DataResult.error(() -> String.join("; ", errors), result);
				});
			}
		};
	}

	static <A> Codec<A> unit(Supplier<A> value) {
		return MapCodec.unit(value).codec();
	}

	// Lets a codec refer to itself (or to one declared later) without an initialization cycle.
	static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> supplier) {
		// Here supplier.get() runs again on each encode and decode, whereas the real
		// lazyInitialized calls it once and keeps the codec.
		return new Codec<>() {
			public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
				return supplier.get().encode(input, ops, prefix);
			}

			public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
				return supplier.get().decode(ops, input);
			}
		};
	}

	@SuppressWarnings("unchecked")
	private static <A> Codec<A> primitive(String name, BiFunction<DynamicOps<Object>, A, Object> create,
			BiFunction<DynamicOps<Object>, Object, DataResult<A>> read) {
		return new Codec<>() {
			// The prefix is ignored here. The real primitive codecs merge the value into it with
			// mergeToPrimitive, which fails unless the prefix is empty.
			public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
				return DataResult.success((T) create.apply((DynamicOps<Object>) ops, input));
			}

			public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
				return read.apply((DynamicOps<Object>) ops, input).map(a -> Pair.of(a, ops.empty()));
			}

			@Override
			public String toString() {
				return name;
			}
		};
	}
}
