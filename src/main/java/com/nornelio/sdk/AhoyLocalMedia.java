package com.nornelio.sdk;

import org.webrtc.AudioSource;
import org.webrtc.MediaStream;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * The local stream of a session with the sources, the video track and the capture helper it was
 * built from.
 */
public class AhoyLocalMedia {
    public MediaStream mediaStream;
    public AudioSource audioSource;
    public VideoSource videoSource;
    public VideoTrack videoTrack;
    public SurfaceTextureHelper surfaceTextureHelper;
}
