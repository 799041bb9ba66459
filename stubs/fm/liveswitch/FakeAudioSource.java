// Stand-in for LiveSwitch's fm.liveswitch.FakeAudioSource (a commercial SDK no registry serves): the SDK's generated-tone audio source; in this tree only its class names the tone generator's buffer pool.
package fm.liveswitch;

public class FakeAudioSource {
}
