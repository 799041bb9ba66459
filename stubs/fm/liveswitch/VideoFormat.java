// Stand-in for LiveSwitch's fm.liveswitch.VideoFormat (a commercial SDK no registry serves): a video codec by name and clock rate, with its format parameters.
package fm.liveswitch;

import java.util.Arrays;
import java.util.List;

public class VideoFormat {
    private final String name;
    private final int clockRate;
    private final List<String> parameters;

    public VideoFormat(String name) {
        this(name, 90000);
    }

    public VideoFormat(String name, int clockRate, String... parameters) {
        this.name = name;
        this.clockRate = clockRate;
        this.parameters = Arrays.asList(parameters);
    }

    /** Raw video, 24-bit BGR. */
    public static VideoFormat getBgr() {
        return new VideoFormat("BGR");
    }

    public static String getH265Name() {
        return "H265";
    }

    public String getName() {
        return name;
    }

    public int getClockRate() {
        return clockRate;
    }

    public List<String> getParameters() {
        return parameters;
    }
}
