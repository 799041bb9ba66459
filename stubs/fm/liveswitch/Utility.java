// Stand-in for LiveSwitch's fm.liveswitch.Utility (a commercial SDK no registry serves): collection helpers.
package fm.liveswitch;

import java.util.List;

public class Utility {
    public static int[] toIntArray(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }
}
