package com.nornelio.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Audio routing of a call: takes audio focus and communication mode while a call runs, finds the
 * output devices (speaker phone, wired headset, earpiece, Bluetooth), routes to the one the user
 * chose or else to the best one, and reports each change of the routing.
 */
public class AhoyAudioManager {

    /**
     * NONE never describes a real route. It marks "no user choice" in userSelectedAudioDevice and
     * "not routed yet" in selectedAudioDevice, and it is never put in the device set.
     */
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    /**
     * Told the device the audio goes to and the devices there are, after each change.
     */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context context;
    private final AudioManager audioManager;
    private AudioManagerEvents events;
    private boolean running = false;

    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedIsSpeakerPhoneOn;
    private boolean savedIsMicrophoneMute;

    /**
     * Kept across calls. start replaces it only for a non-null value other than NONE, so a later
     * start with null keeps the earlier default.
     */
    private AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    private AudioDevice userSelectedAudioDevice = AudioDevice.NONE;
    private AudioDevice selectedAudioDevice = AudioDevice.NONE;
    /**
     * updateAudioDeviceState replaces this set rather than filling it, so the old set is still
     * there to compare with the new one.
     */
    private Set<AudioDevice> audioDevices = new HashSet<>();

    /**
     * Focus changes are only logged. Routing stays as it is when focus is lost or regained.
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            AhoyLogger.d("AhoyAudioManager.onAudioFocusChange: " + focusChange);
        }
    };

    /**
     * Every headset plug event triggers a full rescan. The intent extras are not read.
     */
    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateAudioDeviceState();
        }
    };

    public AhoyAudioManager(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Starts the call audio. defaultDevice is used when nothing better (Bluetooth, a headset) is
     * there; null keeps the speaker phone. A second start while running only changes the listener.
     */
    public void start(AudioDevice defaultDevice, AudioManagerEvents events) {
        // Set before the running check, so a second start replaces the listener and leaves the
        // routing as it is.
        this.events = events;
        if (running) {
            return;
        }
        running = true;

        // Read before any change here, so stop can restore the state from before the call.
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();

        if (defaultDevice != null && defaultDevice != AudioDevice.NONE) {
            // The earpiece is only a default on devices that have one.
            defaultAudioDevice = (defaultDevice == AudioDevice.EARPIECE && !hasEarpiece())
                    ? AudioDevice.SPEAKER_PHONE : defaultDevice;
        }

        // The result is only logged. start goes on to communication mode even when focus is
        // denied.
        int result = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        AhoyLogger.i("AhoyAudioManager.start: audio focus " + (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "granted" : "denied"));

        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);

        // Cleared so a choice or routing from an earlier call does not carry over.
        userSelectedAudioDevice = AudioDevice.NONE;
        selectedAudioDevice = AudioDevice.NONE;
        audioDevices.clear();

        context.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        // Runs last, after the mode is set and the receiver is registered. selectedAudioDevice is
        // NONE and newDevice never is, so this first update always routes and reports.
        updateAudioDeviceState();
    }

    /**
     * Gives the audio settings back as they were before start and drops the listener.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;

        // Throws IllegalArgumentException for a receiver that is not registered. That case is
        // ignored.
        try {
            context.unregisterReceiver(headsetReceiver);
        } catch (IllegalArgumentException ignored) {
        }

        // SCO is closed before the speaker, mute and mode are put back.
        if (selectedAudioDevice == AudioDevice.BLUETOOTH) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }

        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        // Focus is abandoned last, after the audio settings are restored.
        audioManager.abandonAudioFocus(focusChangeListener);

        // After stop no listener is called. The next start must pass one again.
        events = null;
        selectedAudioDevice = AudioDevice.NONE;
        audioDevices.clear();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * The user's choice; it holds while the device is there. A device that is not there is
     * ignored.
     */
    public void selectAudioDevice(AudioDevice device) {
        if (!running) {
            AhoyLogger.e("AhoyAudioManager.selectAudioDevice: not running");
            return;
        }
        // Also rejects NONE, which is never in the set.
        if (device == null || !audioDevices.contains(device)) {
            AhoyLogger.e("AhoyAudioManager.selectAudioDevice: " + device + " is not available " + audioDevices);
            return;
        }
        userSelectedAudioDevice = device;
        updateAudioDeviceState();
    }

    public AudioDevice getSelectedAudioDevice() {
        return selectedAudioDevice;
    }

    public Set<AudioDevice> getAudioDevices() {
        // A snapshot. Later changes to the devices do not show in it, and it cannot be changed by
        // the caller.
        return Collections.unmodifiableSet(new HashSet<>(audioDevices));
    }

    private boolean hasEarpiece() {
        // An earpiece is assumed exactly when the device has the telephony feature.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * True if any output device has any of the given types. With no types it is false.
     */
    private boolean hasOutput(int... types) {
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            for (int type : types) {
                if (info.getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the devices there are and routes to one: the user's choice if it is there, else
     * Bluetooth, else a wired headset, else the default device.
     */
    void updateAudioDeviceState() {
        if (!running) {
            return;
        }
        Set<AudioDevice> newAudioDevices = new HashSet<>();
        boolean bluetooth = hasOutput(AudioDeviceInfo.TYPE_BLUETOOTH_SCO);
        boolean wired = audioManager.isWiredHeadsetOn()
                || hasOutput(AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET);
        if (bluetooth) {
            newAudioDevices.add(AudioDevice.BLUETOOTH);
        }
        if (wired) {
            // A headset replaces the earpiece.
            newAudioDevices.add(AudioDevice.WIRED_HEADSET);
        } else if (hasEarpiece()) {
            newAudioDevices.add(AudioDevice.EARPIECE);
        }
        // The speaker phone is always added, so the set is never empty.
        newAudioDevices.add(AudioDevice.SPEAKER_PHONE);

        // Comparing contents reports a changed device list even when the selected device stays the
        // same.
        boolean devicesChanged = !audioDevices.equals(newAudioDevices);
        audioDevices = newAudioDevices;

        // A choice whose device is gone is dropped for good. It does not come back when the device
        // returns.
        if (!audioDevices.contains(userSelectedAudioDevice)) {
            userSelectedAudioDevice = AudioDevice.NONE;
        }

        AudioDevice newDevice;
        if (userSelectedAudioDevice != AudioDevice.NONE) {
            newDevice = userSelectedAudioDevice;
        } else if (bluetooth) {
            newDevice = AudioDevice.BLUETOOTH;
        } else if (wired) {
            newDevice = AudioDevice.WIRED_HEADSET;
        } else if (audioDevices.contains(defaultAudioDevice)) {
            newDevice = defaultAudioDevice;
        } else {
            newDevice = AudioDevice.SPEAKER_PHONE;
        }

        // A change of the list alone also re-applies the route and reports it.
        if (newDevice != selectedAudioDevice || devicesChanged) {
            setAudioDeviceInternal(newDevice);
            AhoyLogger.i("AhoyAudioManager: selected " + selectedAudioDevice + " of " + audioDevices);
            if (events != null) {
                events.onAudioDeviceChanged(selectedAudioDevice, getAudioDevices());
            }
        }
    }

    private void setAudioDeviceInternal(AudioDevice device) {
        // SCO is closed only when leaving Bluetooth. Staying on it keeps the connection.
        if (selectedAudioDevice == AudioDevice.BLUETOOTH && device != AudioDevice.BLUETOOTH) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
        // NONE falls to default and only turns the speaker off.
        switch (device) {
            case SPEAKER_PHONE:
                audioManager.setSpeakerphoneOn(true);
                break;
            case BLUETOOTH:
                audioManager.setSpeakerphoneOn(false);
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                break;
            case EARPIECE:
            case WIRED_HEADSET:
            default:
                audioManager.setSpeakerphoneOn(false);
                break;
        }
        selectedAudioDevice = device;
    }
}
