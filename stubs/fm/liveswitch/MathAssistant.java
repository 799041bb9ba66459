// Stand-in for LiveSwitch's fm.liveswitch.MathAssistant (a commercial SDK no registry serves): C#'s Math members.
package fm.liveswitch;

public class MathAssistant {
    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static long max(long a, long b) {
        return Math.max(a, b);
    }

    public static double max(double a, double b) {
        return Math.max(a, b);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static long min(long a, long b) {
        return Math.min(a, b);
    }

    public static double min(double a, double b) {
        return Math.min(a, b);
    }

    public static double sin(double a) {
        return Math.sin(a);
    }

    public static double getPi() {
        return Math.PI;
    }
}
