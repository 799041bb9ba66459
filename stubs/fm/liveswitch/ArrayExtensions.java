// Stand-in for LiveSwitch's fm.liveswitch.ArrayExtensions (a commercial SDK no registry serves): array length as C#'s Length.
package fm.liveswitch;

import java.lang.reflect.Array;

public class ArrayExtensions {
    public static int getLength(Object array) {
        return Array.getLength(array);
    }
}
