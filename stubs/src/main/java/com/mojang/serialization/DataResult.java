// Stand-in for DataFixerUpper: the outcome of encoding or decoding, a value or an error (maybe with a partial value).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
	static <R> DataResult<R> success(R result) {
		return new Success<>(result);
	}

	static <R> DataResult<R> error(Supplier<String> message) {
		return new Error<>(message, Optional.empty());
	}

	static <R> DataResult<R> error(Supplier<String> message, R partial) {
		return new Error<>(message, Optional.ofNullable(partial));
	}

	Optional<R> result();

	Optional<R> partialOrResult();

	default Optional<R> resultOrPartial(Consumer<String> onError) {
		ifError(e -> onError.accept(e.message()));
		return partialOrResult();
	}

	default Optional<Error<R>> error() {
		return this instanceof Error<R> e ? Optional.of(e) : Optional.empty();
	}

	default boolean isSuccess() {
		return this instanceof Success;
	}

	default boolean isError() {
		return this instanceof Error;
	}

	default R getOrThrow() {
		return getOrThrow(IllegalStateException::new);
	}

	default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
		if (this instanceof Error<R> e) {
			throw exception.apply(e.message());
		}
		return result().get();
	}

	default <T> DataResult<T> map(Function<? super R, ? extends T> f) {
		return flatMap(r -> success(f.apply(r)));
	}

	@SuppressWarnings("unchecked")
	default <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
		if (this instanceof Success<R> s) {
			return f.apply(s.value());
		}
		Error<R> e = (Error<R>) this;
		// A partial value still goes through f, so nested errors keep what could be read.
		if (e.partial().isEmpty()) {
			return new Error<>(e.messageSupplier(), Optional.empty());
		}
		DataResult<T> next = f.apply(e.partial().get());
		String msg = next instanceof Error<T> e2 ? e.message() + "; " + e2.message() : e.message();
		return new Error<>(() -> msg, next.partialOrResult());
	}

	default DataResult<R> mapError(Function<String, String> f) {
		return this instanceof Error<R> e ? new Error<>(() -> f.apply(e.message()), e.partial()) : this;
	}

	default DataResult<R> ifSuccess(Consumer<? super R> action) {
		result().ifPresent(action);
		return this;
	}

	default DataResult<R> ifError(Consumer<? super Error<R>> action) {
		error().ifPresent(action);
		return this;
	}

	record Success<R>(R value) implements DataResult<R> {
		public Optional<R> result() {
			return Optional.of(value);
		}

		public Optional<R> partialOrResult() {
			return Optional.of(value);
		}
	}

	record Error<R>(Supplier<String> messageSupplier, Optional<R> partial) implements DataResult<R> {
		public String message() {
			return messageSupplier.get();
		}

		public Optional<R> result() {
			return Optional.empty();
		}

		public Optional<R> partialOrResult() {
			return partial;
		}

		@Override
		public String toString() {
			return "DataResult.Error['" + message() + "']";
		}
	}
}
