/*
 * A null field marks absence, and every empty Optional is the one shared EMPTY instance cast to
 * the caller's type; that cast can't fail at runtime because EMPTY holds no value. The callback
 * methods take the package's own Supplier, Function and Consumer types and call them only when the
 * value's presence makes them needed.
 */
package de.zalvenex.eid.core.support;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * A container that holds one value or none, over the package's own functional interfaces.
 */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> of(T value) {
        // Null here throws NullPointerException at once; use ofNullable when absence is expected.
        return new Optional<>(Objects.requireNonNull(value));
    }

    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? empty() : new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public T orElseGet(Supplier<? extends T> other) {
        return value != null ? value : other.get();
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exceptionSupplier) throws X {
        if (value == null) {
            // A supplier that returns null makes the throw itself raise NullPointerException.
            throw exceptionSupplier.get();
        }
        return value;
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
        // A mapper returning null yields an empty result, never an Optional wrapping null.
        return value == null ? empty() : ofNullable(mapper.apply(value));
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two empties are equal, and so are two wrappers of equal values.
        return this == obj || obj instanceof Optional && Objects.equals(value, ((Optional<?>) obj).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value != null ? "Optional[" + value + "]" : "Optional.empty";
    }
}
