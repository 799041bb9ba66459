package de.zalvenex.eid.core.utils;

/**
 * A holder a lambda can write to, for values that leave the lambda.
 */
public final class LambdaVariable<T> {

    private T value;

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /**
     * A value that was set back to null counts as no value.
     */
    public boolean hasValue() {
        return value != null;
    }
}
