// Stand-in for LiveSwitch's fm.liveswitch.IAudioOutput (a commercial SDK no registry serves): a pipeline element that raises audio frames.
package fm.liveswitch;

public interface IAudioOutput {
    AudioConfig getConfig();

    void addOnRaiseFrame(IAction1<AudioFrame> action);
}
