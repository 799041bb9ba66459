// Stand-in for LiveSwitch's fm.liveswitch.Constants (a commercial SDK no registry serves): time units: one tick is 100 ns, as .NET counts.
package fm.liveswitch;

public class Constants {
    public static int getTicksPerMillisecond() {
        return 10000;
    }

    public static int getTicksPerMicrosecond() {
        return 10;
    }
}
