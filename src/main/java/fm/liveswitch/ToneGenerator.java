/*
 * Produces 16-bit PCM sine-wave buffers. For each sample, amplitude * sin(angle * counter) is
 * written once per channel, so channels are interleaved with identical values. The counter lives
 * in the instance, so successive createBuffer calls continue the waveform instead of restarting
 * it. For example, at 48000 Hz a 20 ms call writes 960 samples; with 2 channels that is 1920
 * writes of 2 bytes, 3840 bytes.
 */
package fm.liveswitch;

class ToneGenerator {

  public DataBuffer createBuffer(int durationMs) {
    return createBuffer(durationMs, false);
  }

  public DataBuffer createBuffer(int durationMs, boolean usePool) {
    int bufferSize = SoundUtility.calculateDataLength(durationMs, getConfig());
    DataBuffer buffer;
    if (usePool) {
      buffer = __dataBufferPool.take(bufferSize, true);
    } else {
      buffer = DataBuffer.allocate(bufferSize, true);
    }
    int offset = 0;
    // Integer division truncates, e.g. 44100 * 10 / 1000 = 441 samples.
    int sampleCount = (getConfig().getClockRate() * durationMs) / 1000;
    for (int i = 0; i < sampleCount; i++) {
      short linearSample = (short)(getAmplitude() * MathAssistant.sin(__angle * __signalCounter));

      // The counter wraps to 0 just before it would overflow past Long.MAX_VALUE.
      if (++__signalCounter >= Long.MAX_VALUE) {
        __signalCounter = 0;
      }

      for (int j = 0; j < getConfig().getChannelCount(); j++) {
        buffer.write16(linearSample, offset);
        offset += 2;
      }
    }
    return buffer;
  }

  // phase increment per sample
  private double __angle;

  /**
   * Static, so every generator draws pooled buffers from this one tracer.
   */
  private static IDataBufferPool __dataBufferPool = DataBufferPool.getTracer(FakeAudioSource.class);

  private long __signalCounter;

  // amplitude of the sine wave
  private int _amplitude;

  public int getAmplitude() {
    return _amplitude;
  }

  // the configuration to use for the signal
  private AudioConfig _config;

  public AudioConfig getConfig() {
    return _config;
  }

  // the frequency of the sine wave
  private float _frequency;

  public float getFrequency() {
    return _frequency;
  }

  private void setAmplitude(int value) {
    _amplitude = value;
  }

  private void setConfig(AudioConfig value) {
    _config = value;
  }

  private void setFrequency(float value) {
    _frequency = value;
  }

  public ToneGenerator(AudioConfig config) {
    this(config, 440.0F);
  }

  public ToneGenerator(AudioConfig config, float frequency) {
    // 16384 is half the 16-bit range, leaving headroom below the short limit.
    this(config, frequency, 16384);
  }

  public ToneGenerator(AudioConfig config, float frequency, int amplitude) {
    super();
    setConfig(config);
    setFrequency(frequency);
    setAmplitude(amplitude);

    // Radians advanced per sample. At 440 Hz and 48000 Hz this is 2π*440/48000 ≈ 0.0576.
    double angle = 2 * MathAssistant.getPi() * getFrequency() / getConfig().getClockRate();
    __angle = angle;
  }
}
