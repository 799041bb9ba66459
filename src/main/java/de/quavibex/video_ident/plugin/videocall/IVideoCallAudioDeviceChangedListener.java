package de.quavibex.video_ident.plugin.videocall;

import java.util.Set;

/**
 * Listener for audio device change notifications.
 */
public interface IVideoCallAudioDeviceChangedListener {
    /**
     * Called when audio device list or selected device has changed.
     *
     * @param selectedDevice  Changed/selected device.
     * @param availabledDevices Currently available devices.
     */
    void onAudioDeviceChanged(EAudioDevice selectedDevice, Set<EAudioDevice> availabledDevices);
}
