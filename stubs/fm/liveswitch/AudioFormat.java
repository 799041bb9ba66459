// Stand-in for LiveSwitch's fm.liveswitch.AudioFormat (a commercial SDK no registry serves): an audio encoding by name, clock rate, channel count and byte order.
package fm.liveswitch;

public class AudioFormat {
    private final String name;
    private final AudioConfig config;
    private final boolean littleEndian;

    public AudioFormat(String name, AudioConfig config, boolean littleEndian) {
        this.name = name;
        this.config = config;
        this.littleEndian = littleEndian;
    }

    public String getName() {
        return name;
    }

    public AudioConfig getConfig() {
        return config;
    }

    public int getClockRate() {
        return config.getClockRate();
    }

    public int getChannelCount() {
        return config.getChannelCount();
    }

    public boolean getLittleEndian() {
        return littleEndian;
    }
}
