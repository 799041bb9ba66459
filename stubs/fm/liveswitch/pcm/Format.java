// Stand-in for LiveSwitch's fm.liveswitch.pcm.Format (a commercial SDK no registry serves): 16-bit
// little-endian PCM audio.
package fm.liveswitch.pcm;

import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioFormat;

public class Format extends AudioFormat {
    public Format(AudioConfig config) {
        super("PCM", config, true);
    }
}
