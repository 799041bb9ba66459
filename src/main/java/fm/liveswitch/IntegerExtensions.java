/*
 * Static toString helpers for Integer. Every overload returns the plain Integer.toString result
 * and ignores its provider argument.
 */
package fm.liveswitch;

public class IntegerExtensions {


    public static String toString(Integer _this) {
        return _this.toString();
    }

    public static String toString(Integer _this, IFormatProvider provider) {
        return _this.toString();
    }

    public static String toString(Integer _this, CultureInfo provider) {
        return _this.toString();
    }
}
