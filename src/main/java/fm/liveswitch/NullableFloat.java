/*
 * Holds a float next to a flag recording whether one was supplied, so callers can tell a missing
 * number from a real 0.0.
 */
package fm.liveswitch;

public class NullableFloat {
    public NullableFloat() {
    }
    
    public NullableFloat(float value) {
        _hasValue = true;
        _value = value;
    }
    
    public NullableFloat(Float value) {
        if (value != null) {
            _hasValue = true;
            _value = value;
        }
    }
    
    /**
     * The null literal resolves to the boxed Float constructor, which skips the assignment and
     * leaves the flag false.
     */
    public static NullableFloat nullValue() {
        return new NullableFloat(null);
    }
    
    public boolean hasValue() {
        return getHasValue();
    }
    
    public boolean getHasValue() {
        return _hasValue;
    }
    boolean _hasValue;
    
    public float getValue() {
        return _value;
    }
    
    public void setValue(float value) {
        _value = value;
    }
    float _value;
    
    public float getValueOrDefault() {
        if (_hasValue) {
            return _value;
        }
        return (float)0.0;
    }
    
    /**
     * An empty instance prints as 0.0, the same text as one holding a stored zero.
     */
    public String toString() {
        return Float.toString(getValueOrDefault());
    }
}
