// Stand-in for LiveSwitch's fm.liveswitch.IntegerHolder (a commercial SDK no registry serves): an int passed by reference (C#'s ref int).
package fm.liveswitch;

public class IntegerHolder {
    private int value;

    public IntegerHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
