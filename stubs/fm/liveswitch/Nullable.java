// Stand-in for LiveSwitch's fm.liveswitch.Nullable (a commercial SDK no registry serves): base of the Nullable* wrappers: a value that may be absent (null).
package fm.liveswitch;

public class Nullable<T> {
    protected T value;

    public Nullable() {
    }

    public Nullable(T value) {
        this.value = value;
    }

    public boolean hasValue() {
        return value != null;
    }

    public boolean getHasValue() {
        return hasValue();
    }
}
