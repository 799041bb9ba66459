package de.quavibex.video_ident.plugin.videocall;

/**
 * NONE lets a listener report that no audio output is selected.
 */
public enum EAudioDevice {
  SPEAKER_PHONE,
  WIRED_HEADSET,
  EARPIECE_SPEAKER,
  BLUETOOTH,
  NONE
}
