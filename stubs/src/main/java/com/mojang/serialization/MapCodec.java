// Stand-in for DataFixerUpper: a codec for a group of named fields, embedded in an enclosing map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
	/**
	 * Fields arrive as a String-keyed Map built by read, which fails on any non-string key. The
	 * real MapCodec reads a MapLike and writes to a RecordBuilder instead.
	 */
	public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

	// Adds this codec's fields to the given map.
	public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix);

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return RecordCodecBuilder.of(getter, this);
	}

	public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		MapCodec<A> self = this;
		return new MapCodec<>() {
			public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
				return self.decode(ops, input).map(to);
			}

			public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> prefix) {
				return self.encode(from.apply(input), ops, prefix);
			}
		};
	}

	public Codec<A> codec() {
		MapCodec<A> self = this;
		return new Codec<>() {
			public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
				DataResult<Map<String, T>> start = prefix.equals(ops.empty()) ? DataResult.success(new LinkedHashMap<>()) : read(ops, prefix);
				return start.flatMap(map -> self.encode(input, ops, map))
						.map(map -> ops.createMap(map.entrySet().stream().map(e -> Pair.of(ops.createString(e.getKey()), e.getValue()))));
			}

			public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
				return read(ops, input).flatMap(map -> self.decode(ops, map)).map(a -> Pair.of(a, input));
			}
		};
	}

	public static <A> MapCodec<A> unit(Supplier<A> value) {
		return new MapCodec<>() {
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
				return DataResult.success(value.get());
			}

			public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
				return DataResult.success(prefix);
			}
		};
	}

	private static <T> DataResult<Map<String, T>> read(DynamicOps<T> ops, T input) {
		return ops.getMapValues(input).flatMap(entries -> {
			Map<String, T> map = new LinkedHashMap<>();
			for (Pair<T, T> p : (Iterable<Pair<T, T>>) entries::iterator) {
				DataResult<String> key = ops.getStringValue(p.getFirst());
				if (key.isError()) {
					return DataResult.error(() -> "Map key is not a string: " + p.getFirst());
				}
				map.put(key.result().get(), p.getSecond());
			}
			return DataResult.success(map);
		});
	}
}
