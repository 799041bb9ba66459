/*
 * Wraps an optional Date on top of Nullable, using the base class's value field and hasValue
 * check.
 */
package fm.liveswitch;

import java.util.Date;

public class NullableDate extends Nullable<Date> {
    public NullableDate() {
    }
    public NullableDate(Date value) {
        super(value);
    }
    public static NullableDate nullValue() {
        return new NullableDate(null);
    }
    public Date getValue() {
        return value;
    }
    public void setValue(Date value) {
        this.value = value;
    }
    /**
     * The fallback is the current time, so two calls on an empty instance can differ.
     */
    public Date getValueOrDefault() {
        if (hasValue()) {
            return value;
        }
        return new Date();
    }
}
