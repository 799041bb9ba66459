/*
 * Holds an int next to a flag recording whether one was supplied, so callers can tell a missing
 * number from a real 0.
 */
package fm.liveswitch;

public class NullableInteger {
    public NullableInteger() {
    }
    
    public NullableInteger(int value) {
        _hasValue = true;
        _value = value;
    }
    
    public NullableInteger(Integer value) {
        if (value != null) {
            _hasValue = true;
            _value = value;
        }
    }
    
    /**
     * The null literal resolves to the boxed Integer constructor, which skips the assignment and
     * leaves the flag false.
     */
    public static NullableInteger nullValue() {
        return new NullableInteger(null);
    }
    
    public boolean hasValue() {
        return getHasValue();
    }
    
    public boolean getHasValue() {
        return _hasValue;
    }
    boolean _hasValue;
    
    public int getValue() {
        return _value;
    }
    
    public void setValue(int value) {
        _value = value;
    }
    int _value;
    
    public int getValueOrDefault() {
        if (_hasValue) {
            return _value;
        }
        return 0;
    }
    
    /**
     * An empty instance prints as 0, the same text as one holding a stored zero.
     */
    public String toString() {
        return Integer.toString(getValueOrDefault());
    }
}
