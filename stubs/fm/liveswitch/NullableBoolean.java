// Stand-in for LiveSwitch's fm.liveswitch.NullableBoolean (a commercial SDK no registry serves): a boolean that may be absent.
package fm.liveswitch;

public class NullableBoolean {
    private boolean _hasValue;
    private boolean _value;

    public NullableBoolean() {
    }

    public NullableBoolean(boolean value) {
        _hasValue = true;
        _value = value;
    }

    public NullableBoolean(Boolean value) {
        if (value != null) {
            _hasValue = true;
            _value = value;
        }
    }

    public static NullableBoolean nullValue() {
        return new NullableBoolean();
    }

    public boolean hasValue() {
        return _hasValue;
    }

    public boolean getHasValue() {
        return _hasValue;
    }

    public boolean getValue() {
        return _value;
    }

    public boolean getValueOrDefault() {
        return _hasValue && _value;
    }

    @Override
    public String toString() {
        return Boolean.toString(getValueOrDefault());
    }
}
