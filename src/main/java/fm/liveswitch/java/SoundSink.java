/*
 * Plays PCM frames on a Java Sound output line and chooses the mixer by name. initialize opens the
 * line lazily on the first doProcessFrame and also derives the queue limits from
 * maxQueueLengthMillis. Each frame compares the samples written with the line's playback position.
 * When that backlog passes the upper limit, frames are dropped until it drains to half, then
 * writing resumes. getOutputs and getMixer both go through getMixerInfos, so both see only mixers
 * that accept a 16-bit signed little-endian line at the input's rate and channel count.
 */
package fm.liveswitch.java;

import fm.liveswitch.AudioBuffer;
import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioFrame;
import fm.liveswitch.AudioSink;
import fm.liveswitch.DataBuffer;
import fm.liveswitch.Future;
import fm.liveswitch.IAudioOutput;
import fm.liveswitch.Log;
import fm.liveswitch.Promise;
import fm.liveswitch.SinkOutput;
import fm.liveswitch.pcm.Format;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays back raw PCM frames using javax.sound.sampled.SourceDataLine.
 */
public class SoundSink extends AudioSink {
    /**
     * Read only by initialize, so changing it after the first frame does not change the limits.
     */
    private int maxQueueLengthMillis;
    private SourceDataLine line;
    /**
     * Bytes per sample, matching the 16-bit line format.
     */
    private int sampleLength;
    /**
     * Backlog limit computed in initialize; it is zero until the first frame arrives.
     */
    private int maxSamples;
    private int cutSamples;
    /**
     * True while incoming frames are being dropped, until the backlog shrinks to cutSamples.
     */
    private boolean cutting;
    /**
     * Running count of sample frames handed to the line, compared with the line's frame position
     * to measure the backlog.
     */
    private long writtenSamples;


    @Override
    public Future<SinkOutput[]> getOutputs() {
        var p = new fm.liveswitch.Promise<SinkOutput[]>();

        var outputs = new ArrayList<SinkOutput>();
        var infos = getMixerInfos(getDataLineInfo());
        for (Mixer.Info info : infos) {
            SinkOutput output = new SinkOutput(info.getName(), info.getName());
            outputs.add(output);
        }

        p.resolve(outputs.toArray(new SinkOutput[outputs.size()]));

        return p;
    }

    /**
     * Gets the maximum amount of PCM data to buffer in milliseconds before
     * incoming frames are dropped.
     *
     * @return A length in milliseconds.
     */
    public int getMaxQueueLengthMillis() {
        return maxQueueLengthMillis;
    }

    public void setMaxQueueLengthMillis(int value) {
        this.maxQueueLengthMillis = value;
    }


    @Override
    protected void doProcessFrame(AudioFrame frame, AudioBuffer buffer) {
        if (line == null) {
            initialize();
        }

        // Backlog is the number of samples written minus the number the line reports it has
        // played.
        long samplePosition = line.getLongFramePosition();
        long delay = writtenSamples - samplePosition;

        // Two thresholds give hysteresis: dropping starts above maxSamples and stops at or below
        // cutSamples, so playback does not toggle on every frame near the limit.
        if (cutting) {
            // wait for the data line to drain to 1/2 max
            if (delay <= cutSamples) {
                cutting = false;
            }
        } else {
            if (delay > maxSamples) {
                Log.debug("SoundSink buffer overrun.");
                cutting = true;
            }
        }

        if (!cutting) {
            // append buffer
            DataBuffer dataBuffer = buffer.getDataBuffer();
            // SourceDataLine.write blocks until all the bytes are queued, unless the line is
            // stopped or flushed, and returns the count it wrote.
            int writeLength = line.write(dataBuffer.getData(), dataBuffer.getIndex(), dataBuffer.getLength());
            // Converts bytes to sample frames: stereo 16-bit data of 3840 bytes gives 3840 / (2 *
            // 2) = 960.
            writtenSamples += writeLength / (sampleLength * line.getFormat().getChannels());
        }        
    }

    @Override
    protected void doDestroy() {
        // The line exists only after a frame has been processed, so a sink destroyed before its
        // first frame has nothing to close.
        if (line != null) {
            line.stop();
            line.close();
        }
    }

    /**
     * Instantiates a new instance.
     */
    public SoundSink(AudioConfig config) {
        // Defaults are a 250 ms queue limit and 2-byte samples; the line and limits are created on
        // the first frame.
        super(new Format(config));
        this.maxQueueLengthMillis = 250;
        this.line = null;
        this.sampleLength = 2;
        this.maxSamples = 0;
        this.cutSamples = 0;
        this.cutting = false;
        this.writtenSamples = 0;
    }

    /**
     * Instantiates a new instance.
     *
     * @param input The input to sink.
     */
    public SoundSink(IAudioOutput input) {
        this(input.getConfig());
        addInput(input);
    }

    /**
     * Instantiates a new instance.
     *
     * @param inputs The inputs to sink.
     */
    public SoundSink(IAudioOutput[] inputs) {
        // Config comes from the first input, so an empty array fails on the index before any input
        // is added.
        this(inputs[0].getConfig());
        addInputs(inputs);
    }

    /**
     * Example: 48000 Hz stereo with the 250 ms default gives maxSamples = 48000 * 2 * 0.25 = 24000
     * and cutSamples = 12000.
     */
    private void initialize() {
        var dataLineInfo = getDataLineInfo();

        var mixer = getMixer(dataLineInfo);
        if (mixer == null) {
            // Surfaces from the first doProcessFrame call when no mixer supports the format, or
            // when the selected output's name matches none of them.
            throw new RuntimeException("Device does not support requested audio format.");
        }

        // max number of samples
        maxSamples = (int)(getInputFormat().getClockRate() * getInputFormat().getChannelCount() * (maxQueueLengthMillis / 1000f));
        // cut to half
        cutSamples = maxSamples / 2;

        try {
            this.line = (SourceDataLine)mixer.getLine(dataLineInfo);
            this.line.open(this.line.getFormat());

            // start playback
            this.line.start();
        } catch (Exception e) {
            // Failures to get, open or start the line reach the caller of doProcessFrame as
            // unchecked exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * Describes a 16-bit signed little-endian output line at the input's clock rate and channel
     * count. It is used both to filter mixers and to request the line.
     */
    private DataLine.Info getDataLineInfo() {
        var signed = true;
        var bigEndian = false;
        var format = new AudioFormat(getInputFormat().getClockRate(), 16, getInputFormat().getChannelCount(), signed, bigEndian);
        return new DataLine.Info(SourceDataLine.class, format);
    }
    /**
     * Keeps only mixers that can supply a line of this description, in the order Java Sound
     * reports them.
     */
    private List<Mixer.Info> getMixerInfos(DataLine.Info dataLineInfo) {
        var mixerInfos = new ArrayList<Mixer.Info>();
        for (Mixer.Info info : AudioSystem.getMixerInfo()) {
            var mixer = AudioSystem.getMixer(info);
            if (mixer.isLineSupported(dataLineInfo)) {
                mixerInfos.add(info);
            }
        }
        return mixerInfos;
    }
    /**
     * With no output selected, this picks the first supported mixer; otherwise it picks the mixer
     * whose name equals the output's ID. The choice is stored with setOutput, so later lookups
     * match it by name. Returns null when nothing matches.
     */
    private Mixer getMixer(DataLine.Info dataLineInfo) {
        var mixerInfos = getMixerInfos(dataLineInfo);
        if (mixerInfos.size() == 0) {
            return null;
        }

        var currentOutput = getOutput();

        for (var mixerInfo : mixerInfos) {
            var mixer = AudioSystem.getMixer(mixerInfo);

            if (currentOutput == null || mixerInfo.getName().equals(currentOutput.getId())) {
                var newOutput = new SinkOutput(mixerInfo.getName(), mixerInfo.getName());
                setOutput(newOutput);
                return mixer;
            }
        }

        return null;
    }

    @Override
    public String getLabel() {
        return "Java Sound Sink";
    }
}
