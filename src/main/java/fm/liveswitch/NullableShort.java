/*
 * Holds a short next to a flag recording whether one was supplied, so callers can tell a missing
 * number from a real 0.
 */
package fm.liveswitch;

public class NullableShort {
    public NullableShort() {
    }
    
    public NullableShort(short value) {
        _hasValue = true;
        _value = value;
    }
    
    public NullableShort(Short value) {
        if (value != null) {
            _hasValue = true;
            _value = value;
        }
    }
    
    /**
     * The null literal resolves to the boxed Short constructor, which skips the assignment and
     * leaves the flag false.
     */
    public static NullableShort nullValue() {
        return new NullableShort(null);
    }
    
    public boolean hasValue() {
        return getHasValue();
    }
    
    public boolean getHasValue() {
        return _hasValue;
    }
    boolean _hasValue;
    
    public short getValue() {
        return _value;
    }
    
    public void setValue(short value) {
        _value = value;
    }
    short _value;
    
    public short getValueOrDefault() {
        if (_hasValue) {
            return _value;
        }
        return (short)0;
    }
    
    /**
     * An empty instance prints as 0, the same text as one holding a stored zero.
     */
    public String toString() {
        return Short.toString(getValueOrDefault());
    }
}
