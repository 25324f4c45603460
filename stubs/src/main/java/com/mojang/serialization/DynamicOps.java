// Stand-in for DataFixerUpper: how codecs build and read one data format (NBT, JSON...).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

public interface DynamicOps<T> {
	T empty();

	T createNumeric(Number value);

	T createString(String value);

	T createList(Stream<T> values);

	T createMap(Stream<Pair<T, T>> entries);

	DataResult<Number> getNumberValue(T input);

	DataResult<String> getStringValue(T input);

	DataResult<Stream<T>> getStream(T input);

	DataResult<Stream<Pair<T, T>>> getMapValues(T input);

	// Rebuilds a value of this format in another one, by its shape: map, list, string or number.
	@SuppressWarnings("unchecked")
	default <U> U convertTo(DynamicOps<U> out, T input) {
		if (out == this) {
			return (U) input;
		}
		DataResult<Stream<Pair<T, T>>> map = getMapValues(input);
		if (map.isSuccess()) {
			return out.createMap(map.result().get().map(p -> Pair.of(convertTo(out, p.getFirst()), convertTo(out, p.getSecond()))));
		}
		DataResult<Stream<T>> list = getStream(input);
		if (list.isSuccess()) {
			return out.createList(list.result().get().map(t -> convertTo(out, t)));
		}
		DataResult<String> string = getStringValue(input);
		if (string.isSuccess()) {
			return out.createString(string.result().get());
		}
		// Numbers not boxed as Byte through Float, such as Gson's lazily parsed ones, become
		// doubles, and JSON booleans arrive as bytes. The real JsonOps picks the smallest fitting
		// number type and calls createBoolean.
		return getNumberValue(input).result().map(n -> switch (n) {
			case Byte b -> out.createByte(b);
			case Short s -> out.createShort(s);
			case Integer i -> out.createInt(i);
			case Long l -> out.createLong(l);
			case Float f -> out.createFloat(f);
			default -> out.createDouble(n.doubleValue());
		}).orElseGet(out::empty);
	}

	default T createBoolean(boolean value) {
		return createByte((byte) (value ? 1 : 0));
	}

	default DataResult<Boolean> getBooleanValue(T input) {
		return getNumberValue(input).map(n -> n.byteValue() != 0);
	}

	default T createByte(byte value) {
		return createNumeric(value);
	}

	default T createShort(short value) {
		return createNumeric(value);
	}

	default T createInt(int value) {
		return createNumeric(value);
	}

	default T createLong(long value) {
		return createNumeric(value);
	}

	default T createFloat(float value) {
		return createNumeric(value);
	}

	default T createDouble(double value) {
		return createNumeric(value);
	}
}
