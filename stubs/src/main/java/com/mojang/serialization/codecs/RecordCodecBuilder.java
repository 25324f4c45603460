// Stand-in for DataFixerUpper: builds a codec for a record-like object from field codecs and their getters.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final Function<O, F> getter;
	private final MapCodec<F> codec;

	private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
		this.getter = getter;
		this.codec = codec;
	}

	public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
		return new RecordCodecBuilder<>(getter, codec);
	}

	public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
		return mapCodec(builder).codec();
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
		return builder.apply(new Instance<>()).codec;
	}

	private <T> DataResult<Map<String, T>> encodeField(O object, DynamicOps<T> ops, Map<String, T> map) {
		return codec.encode(getter.apply(object), ops, map);
	}

	public static final class Instance<O> {
		public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
			return new Products.P1<>(t1);
		}

		public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
			return new Products.P2<>(t1, t2);
		}

		public <T1, T2, T3> Products.P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
			return new Products.P3<>(t1, t2, t3);
		}

		public <T1, T2, T3, T4> Products.P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
			return new Products.P4<>(t1, t2, t3, t4);
		}

		public <T1, T2, T3, T4, T5> Products.P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
			return new Products.P5<>(t1, t2, t3, t4, t5);
		}

		public <T1, T2, T3, T4, T5, T6> Products.P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
			return new Products.P6<>(t1, t2, t3, t4, t5, t6);
		}

		public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
			return new Products.P8<>(t1, t2, t3, t4, t5, t6, t7, t8);
		}

		public <T1, T2, T3, T4, T5, T6, T7, T8, T9> Products.P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9) {
			return new Products.P9<>(t1, t2, t3, t4, t5, t6, t7, t8, t9);
		}

		public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> Products.P12<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9, RecordCodecBuilder<O, T10> t10, RecordCodecBuilder<O, T11> t11, RecordCodecBuilder<O, T12> t12) {
			return new Products.P12<>(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12);
		}

		// Decodes every field (reporting all failures together), then builds the object from the values in order.
		public RecordCodecBuilder<O, O> build(Function<Object[], O> factory, RecordCodecBuilder<O, ?>... fields) {
			return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
				public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
					Object[] values = new Object[fields.length];
					List<String> errors = new ArrayList<>();
					for (int i = 0; i < fields.length; i++) {
						int index = i;
						fields[i].codec.decode(ops, input).ifSuccess(v -> values[index] = v).ifError(e -> errors.add(e.message()));
					}
					// When any field fails, the result carries no partial record, even if every
					// failing field has a partial value; the real builder combines such partials
					// into a partial record.
					return errors.isEmpty() ? DataResult.success(factory.apply(values)) : DataResult.error(() -> String.join("; ", errors));
				}

				public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> prefix) {
					DataResult<Map<String, T>> result = DataResult.success(prefix);
					for (RecordCodecBuilder<O, ?> field : fields) {
						result = result.flatMap(map -> field.encodeField(input, ops, map));
					}
					return result;
				}
			});
		}
	}
}
