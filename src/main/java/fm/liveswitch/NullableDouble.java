/*
 * Holds a double next to a flag recording whether one was supplied, so callers can tell a missing
 * number from a real 0.0.
 */
package fm.liveswitch;

public class NullableDouble {
    public NullableDouble() {
    }
    
    public NullableDouble(double value) {
        _hasValue = true;
        _value = value;
    }
    
    public NullableDouble(Double value) {
        if (value != null) {
            _hasValue = true;
            _value = value;
        }
    }
    
    /**
     * The null literal resolves to the boxed Double constructor, which skips the assignment and
     * leaves the flag false.
     */
    public static NullableDouble nullValue() {
        return new NullableDouble(null);
    }
    
    public boolean hasValue() {
        return getHasValue();
    }
    
    public boolean getHasValue() {
        return _hasValue;
    }
    boolean _hasValue;
    
    public double getValue() {
        return _value;
    }
    
    public void setValue(double value) {
        _value = value;
    }
    double _value;
    
    public double getValueOrDefault() {
        if (_hasValue) {
            return _value;
        }
        return (double)0.0;
    }
    
    /**
     * An empty instance prints as 0.0, the same text as one holding a stored zero.
     */
    public String toString() {
        return Double.toString(getValueOrDefault());
    }
}
