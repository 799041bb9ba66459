/*
 * Wraps an optional BigDecimal on top of Nullable, using the base class's value field and its
 * hasValue check.
 */
package fm.liveswitch;

import java.math.BigDecimal;

public class NullableBigDecimal extends Nullable<BigDecimal> {
    public NullableBigDecimal() {
    }
    public NullableBigDecimal(BigDecimal value) {
        super(value);
    }
    public static NullableBigDecimal nullValue() {
        return new NullableBigDecimal(null);
    }
    public BigDecimal getValue() {
        return value;
    }
    public void setValue(BigDecimal value) {
        this.value = value;
    }
    /**
     * Builds a fresh zero on each call when empty, so toString on an empty instance prints 0.
     */
    public BigDecimal getValueOrDefault() {
        if (hasValue()) {
            return value;
        }
        return new BigDecimal(0);
    }
    @Override
    public String toString() {
        return getValueOrDefault().toString();
    }
}
