/*
 * Holds a long next to a flag recording whether one was supplied, so callers can tell a missing
 * number from a real 0.
 */
package fm.liveswitch;

public class NullableLong {
    public NullableLong() {
    }
    
    public NullableLong(long value) {
        _hasValue = true;
        _value = value;
    }
    
    public NullableLong(Long value) {
        if (value != null) {
            _hasValue = true;
            _value = value;
        }
    }
    
    /**
     * The null literal resolves to the boxed Long constructor, which skips the assignment and
     * leaves the flag false.
     */
    public static NullableLong nullValue() {
        return new NullableLong(null);
    }
    
    public boolean hasValue() {
        return getHasValue();
    }
    
    public boolean getHasValue() {
        return _hasValue;
    }
    boolean _hasValue;
    
    public long getValue() {
        return _value;
    }
    
    public void setValue(long value) {
        _value = value;
    }
    long _value;
    
    public long getValueOrDefault() {
        if (_hasValue) {
            return _value;
        }
        return (long)0;
    }
    
    /**
     * An empty instance prints as 0, matching a stored zero.
     */
    public String toString() {
        return Long.toString(getValueOrDefault());
    }
}
