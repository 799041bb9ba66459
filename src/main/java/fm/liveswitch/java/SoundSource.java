/*
 * Captures microphone PCM through a Java Sound input line and raises it as audio frames. On a
 * dispatched thread, doStart picks a mixer that supports a 16-bit signed little-endian line at the
 * output format's rate and channel count. It opens that line with a buffer of bufferMillis and
 * starts a capture thread. captureLoop reads one frame duration of bytes at a time and raises each
 * read as a frame. doStop clears isCapturing, waits for the loop to set isStopped, and only then
 * stops, flushes and closes the shared line.
 */
package fm.liveswitch.java;

import fm.liveswitch.AudioBuffer;
import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioFrame;
import fm.liveswitch.AudioSource;
import fm.liveswitch.DataBuffer;
import fm.liveswitch.Future;
import fm.liveswitch.IAction0;
import fm.liveswitch.IAction1;
import fm.liveswitch.Log;
import fm.liveswitch.ManagedThread;
import fm.liveswitch.Promise;
import fm.liveswitch.SoundUtility;
import fm.liveswitch.SourceInput;
import fm.liveswitch.pcm.Format;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

/**
 * Captures PCM audio frames from the platform's microphone.
 */
public class SoundSource extends AudioSource {
    /**
     * Cleared by doStop; the loop checks it before each read.
     */
    private volatile boolean isCapturing;
    /**
     * Set by captureLoop when it exits; doStop waits on it before releasing the line.
     */
    private volatile boolean isStopped;
    private TargetDataLine line;
    /**
     * Size of the line's internal buffer, in milliseconds of audio; the default is 100.
     */
    private int bufferMillis;


    @Override
    public Future<SourceInput[]> getInputs() {
        var p = new fm.liveswitch.Promise<SourceInput[]>();

        var inputs = new ArrayList<SourceInput>();
        var infos = getMixerInfos(getDataLineInfo());
        for (Mixer.Info info : infos) {
            // Each input is named and identified by its mixer name, which getMixer later matches
            // against.
            SourceInput input = new SourceInput(info.getName(), info.getName());
            inputs.add(input);
        }

        p.resolve(inputs.toArray(new SourceInput[inputs.size()]));

        return p;
    }

    /**
     * Instantiates a new instance.
     *
     * @param config An object containing audio parameters which map to the underlying
     * device capabilities.
     */
    public SoundSource(AudioConfig config) {
        super(new Format(config));
        this.line = null;
        this.bufferMillis = 100;
    }

    @Override
    protected Future<Object> doStart() {
        var p = new Promise<Object>();

        // Holds the outer instance, because inside the anonymous action this refers to the action.
        var self = this;

        ManagedThread.dispatch(new IAction0() {
            @Override
            public void invoke() {
                try {
                    var dataLineInfo = getDataLineInfo();

                    var mixer = getMixer(dataLineInfo);
                    if (mixer == null) {
                        throw new Exception("No audio devices found to support audio format.");
                    }

                    line = (TargetDataLine)mixer.getLine(dataLineInfo);
                    // Byte size of bufferMillis of audio for the current config, passed to open as
                    // the line's buffer size.
                    var dataLength = SoundUtility.calculateDataLength(bufferMillis, self.getConfig());
                    line.open(line.getFormat(), dataLength);
                    line.start();

                    // Both flags are set before the thread starts, so the loop's first check sees
                    // true and doStop waits for this run's exit.
                    isCapturing = true;
                    isStopped = false;
                    new ManagedThread(new IAction1<ManagedThread>() {
                        @Override
                        public void invoke(ManagedThread thread) {
                            captureLoop();
                        }
                    }).start();

                    p.resolve(null);
                } catch (Exception e) {
                    // Only a message is logged here; the exception itself reaches the caller
                    // through the rejected promise.
                    Log.error("Error starting SoundSource.");
                    p.reject(e);
                }
            }
        });

        return p;
    }

    @Override
    protected Future<Object> doStop() {
        var p = new Promise<Object>();

        ManagedThread.dispatch(new IAction0() {
            @Override
            public void invoke() {
                try {
                    isCapturing = false;

                    // Wait for capture thread to stop itself.
                    while (isStopped == false) {
                        ManagedThread.sleep(10);
                    }

                    // The line is released only after the loop has exited, so read never runs on a
                    // closed line. Setting it to null lets a later start open a fresh one.
                    if (line != null) {
                        line.stop();
                        line.flush();
                        line.close();
                        line = null;
                    }

                    p.resolve(null);
                } catch (Exception e) {
                    p.reject(e);
                }
            }
        });

        return p;
    }

    /**
     * Describes the same format shape as the sink: 16-bit signed little-endian, at the output
     * format's rate and channel count.
     */
    private DataLine.Info getDataLineInfo() {
        var signed = true;
        var bigEndian = false;
        var format = new AudioFormat(getOutputFormat().getClockRate(), 16, getOutputFormat().getChannelCount(), signed, bigEndian);
        return new DataLine.Info(TargetDataLine.class, format);
    }
    /**
     * Filters all mixers down to those that can open a line of the given description.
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
     * Matches the current input's ID against mixer names, or takes the first supported mixer when
     * no input is selected, and records the choice with setInput. Returns null if the selected
     * name is not among the supported mixers, which doStart turns into a failure.
     */
    private Mixer getMixer(DataLine.Info dataLineInfo) {
        var mixerInfos = getMixerInfos(dataLineInfo);
        if (mixerInfos.size() == 0) {
            return null;
        }

        var currentInput = getInput();

        for (var mixerInfo : mixerInfos) {
            var mixer = AudioSystem.getMixer(mixerInfo);

            if (currentInput == null || mixerInfo.getName().equals(currentInput.getId())) {
                var newInput = new SourceInput(mixerInfo.getName(), mixerInfo.getName());
                setInput(newInput);
                return mixer;
            }
        }

        return null;
    }

    private void captureLoop() {
        // Use frame duration instead of default buffer size.
        var dataLength = SoundUtility.calculateDataLength(getFrameDuration(), getConfig());
        // Allocated once per capture run and refilled by every read.
        byte[] data = new byte[dataLength];
        int count;

        while (isCapturing) {
            // handle buffer overrun
            if (line.available() == line.getBufferSize()) {
                // A completely full buffer means captured audio may have been discarded, so the
                // next frame's timestamp is reset instead of continuing the sequence.
                setForceTimestampReset(true);
            }

            // Blocks until dataLength bytes are read or the line is stopped, flushed or closed, so
            // the loop is paced by the audio clock.
            count = line.read(data, 0, dataLength);
            // Only a positive count raises a frame; a partial read still raises a shorter frame.
            if (count > 0) {
                try {
                    var dataBuffer = DataBuffer.wrap(data, 0, count);
                    dataBuffer.setLittleEndian(getOutputFormat().getLittleEndian());
                    var audioBuffer = new AudioBuffer(dataBuffer, getOutputFormat());
                    // Duration is derived from the bytes actually read, not from the requested
                    // frame duration.
                    var audioFrame = new AudioFrame(calculateDuration(dataBuffer.getLength()), audioBuffer);
                    raiseFrame(audioFrame);
                } catch (Exception e) {
                    Log.error("Could not raise frame from SoundSource.", e);
                }
            }
        }

        // Lets doStop go on to stop and close the line.
        isStopped = true;
    }

    @Override
    public String getLabel() {
        return "Java Sound Source";
    }
}
