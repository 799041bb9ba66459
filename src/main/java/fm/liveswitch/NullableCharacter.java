/*
 * Holds a char next to a flag recording whether one was supplied, so callers can tell an absent
 * character from the zero character.
 */
package fm.liveswitch;

public class NullableCharacter {
    public NullableCharacter() {
    }
    
    public NullableCharacter(char value) {
        _hasValue = true;
        _value = value;
    }
    
    public NullableCharacter(Character value) {
        if (value != null) {
            _hasValue = true;
            _value = value;
        }
    }
    
    /**
     * A null literal can only match the boxed Character constructor, which skips the assignment
     * and leaves the flag false.
     */
    public static NullableCharacter nullValue() {
        return new NullableCharacter(null);
    }
    
    public boolean hasValue() {
        return getHasValue();
    }
    
    public boolean getHasValue() {
        return _hasValue;
    }
    boolean _hasValue;
    
    public char getValue() {
        return _value;
    }
    
    public void setValue(char value) {
        _value = value;
    }
    char _value;
    
    public char getValueOrDefault() {
        if (_hasValue) {
            return _value;
        }
        return (char)0;
    }
    
    /**
     * An empty instance prints as a one-character string holding the zero character, not as an
     * empty string.
     */
    public String toString() {
        return Character.toString(getValueOrDefault());
    }
}
