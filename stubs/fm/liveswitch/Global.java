// Stand-in for LiveSwitch's fm.liveswitch.Global (a commercial SDK no registry serves): value equality as C#'s object.Equals.
package fm.liveswitch;

import java.util.Objects;

public class Global {
    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
