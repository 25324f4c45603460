// Stand-in for DataFixerUpper: codec access to Gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();

	protected JsonOps() {
	}

	public JsonElement empty() {
		return JsonNull.INSTANCE;
	}

	public JsonElement createNumeric(Number value) {
		return new JsonPrimitive(value);
	}

	public JsonElement createString(String value) {
		return new JsonPrimitive(value);
	}

	public JsonElement createBoolean(boolean value) {
		return new JsonPrimitive(value);
	}

	public JsonElement createList(Stream<JsonElement> values) {
		JsonArray array = new JsonArray();
		values.forEach(array::add);
		return array;
	}

	public JsonElement createMap(Stream<Pair<JsonElement, JsonElement>> entries) {
		JsonObject object = new JsonObject();
		entries.forEach(p -> object.add(p.getFirst().getAsString(), p.getSecond()));
		return object;
	}

	public DataResult<Number> getNumberValue(JsonElement input) {
		if (input instanceof JsonPrimitive p && p.isNumber()) {
			return DataResult.success(p.getAsNumber());
		}
		if (input instanceof JsonPrimitive p && p.isBoolean()) {
			return DataResult.success((byte) (p.getAsBoolean() ? 1 : 0));
		}
		return DataResult.error(() -> "Not a number: " + input);
	}

	public DataResult<Boolean> getBooleanValue(JsonElement input) {
		if (input instanceof JsonPrimitive p && p.isBoolean()) {
			return DataResult.success(p.getAsBoolean());
		}
		return DynamicOps.super.getBooleanValue(input);
	}

	public DataResult<String> getStringValue(JsonElement input) {
		return input instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString())
				: DataResult.error(() -> "Not a string: " + input);
	}

	public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
		return input instanceof JsonArray a ? DataResult.success(StreamSupport.stream(a.spliterator(), false))
				: DataResult.error(() -> "Not a json array: " + input);
	}

	/**
	 * A JSON null value stays a JsonNull entry here, so fieldOf tries to decode it and usually
	 * fails. The real JsonOps hands such a value on as null, which fieldOf treats as a missing
	 * key.
	 */
	public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
		return input instanceof JsonObject o
				? DataResult.success(o.entrySet().stream().map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue())))
				: DataResult.error(() -> "Not a JSON object: " + input);
	}

	@Override
	public String toString() {
		return "JSON";
	}
}
