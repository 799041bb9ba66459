/*
 * Wraps an optional Guid on top of Nullable, with one factory wrapping null and another wrapping
 * Guid.empty.
 */
package fm.liveswitch;

public class NullableGuid extends Nullable<Guid> {
    public NullableGuid() {
    }
    public NullableGuid(Guid value) {
        super(value);
    }
    public static NullableGuid nullValue() {
        return new NullableGuid(null);
    }
    public static NullableGuid emptyValue() {
        return new NullableGuid(Guid.empty);
    }
    public Guid getValue() {
        return value;
    }
    public void setValue(Guid value) {
        this.value = value;
    }
    /**
     * Falling back to Guid.empty means toString prints the same text for an empty instance and for
     * one built by emptyValue.
     */
    public Guid getValueOrDefault() {
        if (hasValue()) {
            return value;
        }
        return Guid.empty;
    }
    @Override
    public String toString() {
        return Guid.toString(getValueOrDefault());
    }
}
