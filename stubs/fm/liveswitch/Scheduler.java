// Stand-in for LiveSwitch's fm.liveswitch.Scheduler (a commercial SDK no registry serves): the clock the SDK's timers read.
package fm.liveswitch;

public class Scheduler {
    /** Milliseconds of a monotonic clock. */
    public static long getCurrentTime() {
        return System.nanoTime() / 1000000;
    }
}
