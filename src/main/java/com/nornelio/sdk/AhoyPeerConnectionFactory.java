/*
 * Wraps the WebRTC PeerConnectionFactory in a process-wide shared instance and adds SDP rewriting
 * and camera discovery helpers. Callers first call one of the init overloads. These store the
 * context, the optional EGL base, the codec choice and the audio settings in static fields, and
 * drop the cached instance. getSharedInstance then builds the factory from those fields, running
 * PeerConnectionFactory.initialize with the field trials only on the first construction in the
 * process. The instance methods turn the factory into peer connections, media streams, tracks and
 * sources, and shutdown disposes it; processSdp is static and uses only the codec stored by
 * setVideoCodec.
 */
package com.nornelio.sdk;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

public class AhoyPeerConnectionFactory {
    /**
     * Field trial strings; the constructors join the ones they use into a single trial list, and
     * each ends with a slash so the joined string stays a run of name/value/ pairs.
     */
    private static final String DISABLE_WEBRTC_AGC_FIELDTRIAL = "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/";
    private static final String VIDEO_FLEXFEC_FIELDTRIAL = "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/";
    private static final String VIDEO_FRAME_EMIT_FIELDTRIAL = "VideoFrameEmit/Enabled/";
    private static final String VIDEO_H264_HIGH_PROFILE_FIELDTRIAL = "WebRTC-H264HighProfile/Enabled/";
    private static final String VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL = "WebRTC-IntelVP8/Enabled/";
    /**
     * Set once the global initialize call has run and never cleared, so init and shutdown do not
     * repeat it and the context and trials from the first construction stay in effect.
     */
    private static boolean hasBeenInitialized = false;
    /**
     * Cached shared instance; init and shutdown set it back to null so the next getSharedInstance
     * builds a new one.
     */
    private static AhoyPeerConnectionFactory instance = null;
    /**
     * Set by init and read by the constructors, the Camera2 helpers, the audio module builder and
     * createLocalMedia.
     */
    private static Context staticContext = null;
    /**
     * A null value makes getSharedInstance choose the software-codec constructor.
     */
    private static EglBase staticEglBase = null;
    /**
     * Read only by the EglBase constructor; without an EglBase the software codecs are used
     * whatever this says.
     */
    private static boolean useHwEncoder = true;
    /**
     * Drives both the hardware echo canceller and the hardware noise suppressor in
     * createJavaAudioDevice.
     */
    private static boolean useHwEcho = true;
    /**
     * Android recording source for the audio device module; the four-argument init switches it to
     * MIC when hardware echo is off, and the five-argument init sets it directly.
     */
    private static int useAudioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    /**
     * Codec used by processSdp whenever the caller passes none of its own; null means nothing is
     * forced.
     */
    private static String globalForcedVideoCodec = null;
    /**
     * Null after destroy; the instance methods below that use it assume the factory is still live.
     */
    private PeerConnectionFactory peerConnectionFactory;


    /**
     * Scans every codec the device reports, skipping decoders, and compares each supported type
     * with the MIME type case-insensitively, so video/avc and VIDEO/AVC both match an H.264
     * encoder; false when no encoder lists it.
     */
    public static boolean isEncoderSupported(String mime) {
        int numberOfCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numberOfCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            for (int j = 0; j < info.getSupportedTypes().length; j++) {
                if (info.getSupportedTypes()[j].equalsIgnoreCase(mime)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the payload type of the first a=rtpmap line anywhere in the SDP whose text contains
     * the codec string, or -1. For a=rtpmap:96 VP8/90000 and codec VP8, the first space-separated
     * part is a=rtpmap:96, and cutting the nine-character prefix leaves 96. The match is a
     * substring test on the whole line, and a non-numeric payload makes parseInt throw
     * NumberFormatException.
     */
    public static int getPayloadNumberForCodec(String sdp, String codec) {
        String[] linesArray = sdp.split("\\r?\\n");
        for (int i = 0; i < linesArray.length; i++) {
            if (linesArray[i].startsWith("a=rtpmap:")) {
                if (linesArray[i].contains(codec)) {
                    String[] parts = linesArray[i].split(" ");
                    if (parts.length >= 1) {
                        return Integer.parseInt(parts[0].substring(9));
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Rewrites the SDP line by line. Every b=AS line is dropped and, when maxVideoBitrate is
     * positive, one b=AS line with that value follows each m=video line. When a codec is forced
     * and found, the m=video payload list is replaced, and inside the video section only the
     * rtpmap, fmtp and rtcp-fb lines for the forced payload are kept, with fixed rtx, red, ulpfec
     * and flexfec entries added after its rtpmap line.
     */
    public static String processSdp(String sdpInput, int maxVideoBitrate, String forcedCodec) {
        // An explicit codec argument wins; the one from setVideoCodec is only a fallback.
        if (forcedCodec == null && globalForcedVideoCodec != null) {
            forcedCodec = globalForcedVideoCodec;
        }

        int forcedPayloadNumber = -1;
        if (forcedCodec != null) {
            // Looked up in the whole input before any rewriting; -1 here leaves payload lists and
            // attribute lines alone so only the bitrate change applies.
            forcedPayloadNumber = getPayloadNumberForCodec(sdpInput, forcedCodec);
            AhoyLogger.i("AhoyPeerConnectionFactory.processSdp: found payload number " + forcedPayloadNumber + " for codec " + forcedCodec);
        }

        AhoyLogger.i("processSdp: maxVideoBitrate = " + maxVideoBitrate);
        String[] linesArray = sdpInput.split("\\r?\\n");
        String sdp = "";

        // True from an m=video line until the next m=audio line; the attribute filtering below
        // applies only while it is set.
        boolean isVideo = false;
        for (int i = 0; i < linesArray.length; i++) {
            // Dropped in every section, audio included, so the only bandwidth line in the output
            // is the one written after m=video.
            if (linesArray[i].startsWith("b=AS:")) {
                continue;
            } if (linesArray[i].startsWith("m=audio")) {
                sdp += linesArray[i] + "\r\n";
                isVideo = false;
            } else if (linesArray[i].startsWith("m=video")) {
                if (forcedPayloadNumber != -1) {
                    // The payload list written below is fixed apart from its first entry; for
                    // example, forcing H264 found at 98 turns m=video 9 UDP/TLS/RTP/SAVPF 96 97 98
                    // into m=video 9 UDP/TLS/RTP/SAVPF 98 97 127 124 125.
                    String[] parts = linesArray[i].split(" ");
                    if (parts.length >= 3) {
                        // keep port and protocol, put the forced codec first
                        sdp += "m=video " + parts[1] + " " + parts[2] + " " + forcedPayloadNumber + " 97 127 124 125\r\n";
                    }
                } else {
                    sdp += linesArray[i] + "\r\n";
                }

                // Written straight after the m line, e.g. 1500 gives b=AS:1500; zero or a negative
                // value leaves the video section with no bandwidth line.
                if (maxVideoBitrate > 0) {
                    sdp += "b=AS:"+ maxVideoBitrate + "\r\n";
                }
                isVideo = true;
            } else if (isVideo && forcedPayloadNumber != -1 && linesArray[i].startsWith("a=rtpmap:")) {
                String[] parts = linesArray[i].split(" ");
                if (parts.length >= 1) {
                    int pn = Integer.parseInt(parts[0].substring(9));
                    // The extra lines follow the forced codec's own rtpmap line, pairing rtx 97
                    // with the forced payload and rtx 124 with red 127.
                    if (pn == forcedPayloadNumber) {
                        sdp += linesArray[i] + "\r\n";
                        sdp += "a=rtpmap:97 rtx/90000" + "\r\n";
                        sdp += "a=fmtp:97 apt=" + forcedPayloadNumber + "\r\n";

                        sdp += "a=rtpmap:127 red/90000" + "\r\n";

                        sdp += "a=rtpmap:124 rtx/90000" + "\r\n";
                        sdp += "a=fmtp:124 apt=127" + "\r\n";

                        sdp += "a=rtpmap:104 ulpfec/90000" + "\r\n";

                        sdp += "a=rtpmap:125 flexfec-03/90000" + "\r\n";
                        sdp += "a=rtcp-fb:125 goog-remb" + "\r\n";
                        sdp += "a=rtcp-fb:125 transport-cc" + "\n";
                        sdp += "a=fmtp:125 repair-window=10000000" + "\r\n";
                    }
                }
            } else if (isVideo && forcedPayloadNumber != -1 && linesArray[i].startsWith("a=fmtp:")) {
                String[] parts = linesArray[i].split(" ");
                if (parts.length >= 1) {
                    int pn = Integer.parseInt(parts[0].substring(7));
                    if (pn == forcedPayloadNumber) {
                        sdp += linesArray[i] + "\r\n";
                    }
                }
            } else if (isVideo && forcedPayloadNumber != -1 && linesArray[i].startsWith("a=rtcp-fb:")) {
                String[] parts = linesArray[i].split(" ");
                if (parts.length >= 1) {
                    int pn = Integer.parseInt(parts[0].substring(10));
                    if (pn == forcedPayloadNumber) {
                        sdp += linesArray[i] + "\r\n";
                    }
                }
            } else {
                sdp += linesArray[i] + "\r\n";
            }
        }
        AhoyLogger.i("processSdp: ouput: " + sdp);
        return sdp;
    }

    /**
     * A null codec falls back to the one from setVideoCodec, if set.
     */
    public static String processSdp(String sdpInput, int maxVideoBitrate) {
        return processSdp(sdpInput, maxVideoBitrate, (String)null);
    }

    /**
     * Software-only constructor, used by getSharedInstance when no EglBase was stored, so
     * useHwEncoder has no effect here.
     */
    protected AhoyPeerConnectionFactory() {
        // PeerConnectionFactory.initialize is process-wide and must run before any factory is
        // built; the flag limits it to the first construction, which reads staticContext, so init
        // must be called beforehand.
        if (hasBeenInitialized == false) {
            String fieldTrials = "";
            fieldTrials += VIDEO_FRAME_EMIT_FIELDTRIAL;
            fieldTrials += VIDEO_H264_HIGH_PROFILE_FIELDTRIAL;
            fieldTrials += VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL;
            fieldTrials += VIDEO_FLEXFEC_FIELDTRIAL;
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(staticContext).setFieldTrials(fieldTrials).setEnableInternalTracer(true).createInitializationOptions());

            hasBeenInitialized = true;
        }

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        // Built from the static audio settings, so the init call made before construction decides
        // echo handling and recording source.
        AudioDeviceModule adm = createJavaAudioDevice();

        SoftwareVideoEncoderFactory encOvr = new SoftwareVideoEncoderFactory();
        SoftwareVideoDecoderFactory decOvr = new SoftwareVideoDecoderFactory();
        AhoyLogger.i("AhoyPeerConnectionFactory: initializing software codecs.");
        peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options).setAudioDeviceModule(adm).setVideoEncoderFactory(encOvr).setVideoDecoderFactory(decOvr).createPeerConnectionFactory();
        // The built factory keeps its own reference to the module, so the local reference is
        // released once the factory exists.
        adm.release();
    }

    /**
     * Used when an EglBase was stored; its EGL context is shared with the hardware encoder and
     * decoder factories.
     */
    protected  AhoyPeerConnectionFactory(EglBase eglBase) {

        if (hasBeenInitialized == false) {
            String fieldTrials = "";
            fieldTrials += VIDEO_FRAME_EMIT_FIELDTRIAL;
            fieldTrials += VIDEO_H264_HIGH_PROFILE_FIELDTRIAL;
            fieldTrials += VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL;
            fieldTrials += VIDEO_FLEXFEC_FIELDTRIAL;
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(staticContext).setFieldTrials(fieldTrials).setEnableInternalTracer(true).createInitializationOptions());

            hasBeenInitialized = true;
        }

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        AudioDeviceModule adm = createJavaAudioDevice();

        if (useHwEncoder == true) {
            // The two true flags enable the Intel VP8 encoder and H.264 High profile, in line with
            // the VP8 and H264 field trials set above.
            DefaultVideoEncoderFactory encOvr = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, true);
            DefaultVideoDecoderFactory decOvr = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
            AhoyLogger.i("AhoyPeerConnectionFactory: initializing hardware codecs.");
            peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options).setAudioDeviceModule(adm).setVideoEncoderFactory(encOvr).setVideoDecoderFactory(decOvr).createPeerConnectionFactory();
        }
        else {
            SoftwareVideoEncoderFactory encOvr = new SoftwareVideoEncoderFactory();
            SoftwareVideoDecoderFactory decOvr = new SoftwareVideoDecoderFactory();
            AhoyLogger.i("AhoyPeerConnectionFactory: initializing software codecs.");
            peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options).setAudioDeviceModule(adm).setVideoEncoderFactory(encOvr).setVideoDecoderFactory(decOvr).createPeerConnectionFactory();
        }
        adm.release();
    }

    /**
     * Lazily builds the shared factory from the settings of the last init call; a null EglBase
     * always yields software codecs. Later calls return the same object until init or shutdown
     * clears it.
     */
    public static AhoyPeerConnectionFactory getSharedInstance() {
        if (instance == null) {
            if (staticEglBase == null) {
                instance = new AhoyPeerConnectionFactory();
            }
            else {
                instance = new AhoyPeerConnectionFactory(staticEglBase);
            }
        }
        return instance;
    }

    /**
     * Also clears the EglBase, so the next shared instance uses software codecs whatever the flag
     * says.
     */
    public static void init(Context c, boolean _useHwEncoder) {
        useHwEncoder = _useHwEncoder;
        staticContext = c;
        staticEglBase = null;
        instance = null;
    }

    /**
     * Leaves the earlier echo and audio source settings as they were; only the codec choice,
     * context and EglBase change.
     */
    public static void init(Context c, EglBase eb, boolean _useHwEncoder) {
        useHwEncoder = _useHwEncoder;
        staticContext = c;
        staticEglBase = eb;
        instance = null;
    }

    /**
     * Passing true for echo does not restore VOICE_COMMUNICATION; the source keeps its current
     * value, for example MIC from an earlier call with false.
     */
    public static void init(Context c, EglBase eb, boolean _useHwEncoder, boolean _useHwEcho) {
        useHwEncoder = _useHwEncoder;
        staticContext = c;
        staticEglBase = eb;
        useHwEcho = _useHwEcho;
        if (useHwEcho == false) {
            useAudioSource = MediaRecorder.AudioSource.MIC;
        }
        instance = null;
    }

    /**
     * Sets echo handling and recording source independently; any MediaRecorder.AudioSource
     * constant can be given.
     */
    public static void init(Context c, EglBase eb, boolean _useHwEncoder, boolean _useHwEcho, int _useAudioSource) {
        useHwEncoder = _useHwEncoder;
        staticContext = c;
        staticEglBase = eb;
        useHwEcho = _useHwEcho;
        useAudioSource = _useAudioSource;

        instance = null;
    }


    // codec name that processSdp looks for in the a=rtpmap lines
    public static void setVideoCodec(final String codec) {
        // Null clears the setting, so processSdp forces a codec only when its caller passes one.
        globalForcedVideoCodec = codec;
    }

    /**
     * Always uses the Camera1 enumerator and returns the first front-facing name in enumeration
     * order; null when there is none or when an exception is thrown while checking.
     */
    public String getNameOfFrontFacingDevice() {
        Camera1Enumerator enumerator = new Camera1Enumerator();
        final String[] deviceNames = enumerator.getDeviceNames();

        try {
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    AhoyLogger.i("getNameOfFrontFacingDevice: " + deviceName);
                    return deviceName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Mirror of the front-facing lookup, returning the first back-facing Camera1 device or null.
     */
    public String getNameOfBackFacingDevice() {
        Camera1Enumerator enumerator = new Camera1Enumerator();
        final String[] deviceNames = enumerator.getDeviceNames();

        try {
            for (String deviceName : deviceNames) {
                if (enumerator.isBackFacing(deviceName)) {
                    AhoyLogger.i("getNameOfBackFacingDevice: " + deviceName);
                    return deviceName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Uses the Camera2 API only when asked and supported for staticContext, otherwise Camera1, and
     * returns a capturer for the first device whose facing matches; null when none does. No camera
     * events handler is attached.
     */
    protected  VideoCapturer createVideoCapturer(boolean useFrontCamera, boolean useCamera2) {
        final String[] deviceNames;
        if (useCamera2 && Camera2Enumerator.isSupported(staticContext)) {
            Camera2Enumerator enumerator = new Camera2Enumerator(staticContext);
            deviceNames = enumerator.getDeviceNames();

            for (String deviceName : deviceNames) {
                if (!useFrontCamera && enumerator.isBackFacing(deviceName)) {
                    return enumerator.createCapturer(deviceName, null);
                }
                if (useFrontCamera && enumerator.isFrontFacing(deviceName)) {
                    return enumerator.createCapturer(deviceName, null);
                }
            }
        }
        else {
            Camera1Enumerator enumerator = new Camera1Enumerator();
            deviceNames = enumerator.getDeviceNames();

            for (String deviceName : deviceNames) {
                if (!useFrontCamera && enumerator.isBackFacing(deviceName)) {
                    return enumerator.createCapturer(deviceName, null);
                }
                if (useFrontCamera && enumerator.isFrontFacing(deviceName)) {
                    Log.i("ahoy", " XXXX frontFacing deviceName: " + deviceName);
                    return enumerator.createCapturer(deviceName, null);
                }
            }
        }
        return null;
    }

    /**
     * Lists cameras as JSON objects with name, api (1 or 2) and facing. Under Camera2 a device
     * that is neither back nor front gets no facing key, while Camera1 labels every non-back
     * device front. An exception is logged and the entries added before it are returned.
     */
    protected static JSONArray getCameras(Context c, boolean useCamera2) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (useCamera2 && Camera2Enumerator.isSupported(c)) {
                Camera2Enumerator enumerator = new Camera2Enumerator(c);
                String[] deviceNames = enumerator.getDeviceNames();
                for (String deviceName : deviceNames) {
                    JSONObject o = new JSONObject();
                    o.put("name", deviceName);
                    o.put("api", 2);
                    if (enumerator.isBackFacing(deviceName)) {
                        o.put("facing", "back");
                    }
                    else if (enumerator.isFrontFacing(deviceName)){
                        o.put("facing", "front");
                    }
                    jsonArray.put(o);
                }
            }
            else {
                Camera1Enumerator enumerator = new Camera1Enumerator();
                String[] deviceNames = enumerator.getDeviceNames();
                for (String deviceName : deviceNames) {
                    JSONObject o = new JSONObject();
                    o.put("name", deviceName);
                    o.put("api", 1);
                    if (enumerator.isBackFacing(deviceName)) {
                        o.put("facing", "back");
                    }
                    else{
                        o.put("facing", "front");
                    }
                    jsonArray.put(o);
                }
            }
        } catch (Exception e) {
            AhoyLogger.e("getCameras(): " + e.getMessage());
        }
        return jsonArray;
    }

    public static JSONArray getCameraCapabilities() {
        return new JSONArray();
    }

    /**
     * A second call finds the field null and does nothing.
     */
    private void destroy() {
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
            peerConnectionFactory = null;
        }
    }

    /**
     * Disposes the shared factory and clears the cache; a later getSharedInstance builds a new
     * factory but does not rerun the global initialize.
     */
    public static void shutdown() {
        if (instance != null) {
            instance.destroy();
        }
        instance = null;
    }

    /**
     * Peer connection with an empty ICE server list, UDP candidates only, one gathering round,
     * balanced bundling, mandatory RTCP multiplexing, ECDSA certificates, DSCP marking and Plan B
     * SDP.
     */
    public PeerConnection createSignalingPeerConnection(PeerConnection.Observer observer, JSONObject ice) {
        Log.i("XXX", "1createSignalingPeerConnection");

        List<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;

        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        rtcConfig.enableDscp = true;
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
        Log.i("XXX", "2createSignalingPeerConnection");

        // Throws NullPointerException if the shared factory has been shut down, since destroy
        // nulls the field.
        PeerConnection pc = peerConnectionFactory.createPeerConnection(rtcConfig, observer);
        return pc;
    }

    /**
     * Expects ice as an object with username, credential and a urls array; each URL becomes an
     * IceServer with the same credentials. A missing key ends parsing quietly: without username or
     * credential no server is added, and a bad urls entry keeps the servers added before it.
     */
    public PeerConnection createPeerConnection(PeerConnection.Observer observer, JSONObject ice) {
        List<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();
        if (ice != null) {
            try {
                String username = ice.getString("username");
                String password = ice.getString("credential");

                JSONArray urls = ice.getJSONArray("urls");
                for (int i = 0; i < urls.length(); i++) {
                    String url = urls.getString(i);
                    iceServers.add(new PeerConnection.IceServer(url, username, password));
                }
            } catch (JSONException e) {
            }
        }

        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        // Unlike the signaling connection, TCP candidates are allowed, bundling is max-compat and
        // gathering continues after the first round.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;

        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;

        PeerConnection pc = peerConnectionFactory.createPeerConnection(rtcConfig, observer);
        return pc;
    }

    /**
     * Creates a stream holding one audio track from a default-constraint source; the track id is
     * the stream id plus a0, so cam1 gives cam1a0.
     */
    public MediaStream createLocalMediaStream(String streamId) {
        MediaStream mediaStream = peerConnectionFactory.createLocalMediaStream(streamId);

        MediaConstraints audioConstraints = new MediaConstraints();

        AudioSource audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        AudioTrack audioTrack = peerConnectionFactory.createAudioTrack(streamId + "a0", audioSource);

        mediaStream.addTrack(audioTrack);

        return mediaStream;
    }

    public AudioTrack createAudioTrack(String id, AudioSource audioSource) {
        return peerConnectionFactory.createAudioTrack(id, audioSource);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return peerConnectionFactory.createAudioSource(constraints);
    }

    public VideoTrack createVideoTrack(String id, VideoSource videoSource) {
        return peerConnectionFactory.createVideoTrack(id, videoSource);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return peerConnectionFactory.createVideoSource(isScreencast);
    }


    /**
     * Builds local media under a random UUID stream id, with track ids uuid+a0 and uuid+v0. Audio
     * is added when asked; video only when a capturer is given and width, height and fps are all
     * positive, and that branch needs init to have stored an EglBase. The audio track is reachable
     * only through the stream.
     */
    public AhoyLocalMedia createLocalMedia(boolean useAudio, VideoCapturer videoCapturer, int desiredWidth, int desiredHeight, int desiredFps, boolean useH264zc) {
        AhoyLocalMedia ahcm = new AhoyLocalMedia();

        String uuid = UUID.randomUUID().toString();
        MediaStream mediaStream = peerConnectionFactory.createLocalMediaStream(uuid);
        ahcm.mediaStream = mediaStream;

        if (useAudio) {
            MediaConstraints audioConstraints = new MediaConstraints();
            AudioSource audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
            ahcm.audioSource = audioSource;
            AudioTrack audioTrack = peerConnectionFactory.createAudioTrack(uuid + "a0", audioSource);

            mediaStream.addTrack(audioTrack);
        }


        if (videoCapturer != null && desiredWidth > 0 && desiredHeight > 0 && desiredFps > 0) {
            // The helper is kept in the returned object, so the session disposes it at teardown.
            final SurfaceTextureHelper surfaceTextureHelper =
                    SurfaceTextureHelper.create("CaptureThread", staticEglBase.getEglBaseContext());
            ahcm.surfaceTextureHelper = surfaceTextureHelper;

            // false marks a camera source rather than a screencast.
            VideoSource videoSource = peerConnectionFactory.createVideoSource(false);
            ahcm.videoSource = videoSource;
            // The capturer must be initialized with the helper and the source's observer before
            // startCapture, so frames reach the source from the first one.
            videoCapturer.initialize(surfaceTextureHelper, staticContext, videoSource.getCapturerObserver());
            videoCapturer.startCapture(desiredWidth, desiredHeight, desiredFps);
            VideoTrack videoTrack = peerConnectionFactory.createVideoTrack(uuid + "v0", videoSource);
            ahcm.videoTrack = videoTrack;
            mediaStream.addTrack(videoTrack);
        }

        return ahcm;
    }

    /**
     * Builds the Java audio device module from the static settings: useHwEcho turns the hardware
     * echo canceller and noise suppressor on or off together, and useAudioSource picks the
     * recording source. The callbacks only log errors and start and stop events.
     */
    private AudioDeviceModule createJavaAudioDevice() {

        JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback = new JavaAudioDeviceModule.AudioRecordErrorCallback() {
            @Override
            public void onWebRtcAudioRecordInitError(String errorMessage) {
                AhoyLogger.e("onWebRtcAudioRecordInitError: " + errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
                AhoyLogger.e("onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordError(String errorMessage) {
                AhoyLogger.e("onWebRtcAudioRecordError: " + errorMessage);
            }
        };

        JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback = new JavaAudioDeviceModule.AudioTrackErrorCallback() {
            @Override
            public void onWebRtcAudioTrackInitError(String errorMessage) {
                AhoyLogger.e("onWebRtcAudioTrackInitError: " + errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                AhoyLogger.e("onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackError(String errorMessage) {
                AhoyLogger.e("onWebRtcAudioTrackError: " + errorMessage);
            }
        };

        JavaAudioDeviceModule.AudioRecordStateCallback audioRecordStateCallback = new JavaAudioDeviceModule.AudioRecordStateCallback() {
            @Override
            public void onWebRtcAudioRecordStart() {
                AhoyLogger.i("Audio recording starts");
            }

            @Override
            public void onWebRtcAudioRecordStop() {
                AhoyLogger.i("Audio recording stops");
            }
        };

        JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback = new JavaAudioDeviceModule.AudioTrackStateCallback() {
            @Override
            public void onWebRtcAudioTrackStart() {
                AhoyLogger.i("Audio playout starts");
            }

            @Override
            public void onWebRtcAudioTrackStop() {
                AhoyLogger.i("Audio playout stops");
            }
        };

        AhoyLogger.i("createJavaAudioDevice: useHwEcho = " + useHwEcho + " useAudioSource = " + useAudioSource);
        return JavaAudioDeviceModule.builder(staticContext)
                .setUseHardwareAcousticEchoCanceler(useHwEcho)
                .setUseHardwareNoiseSuppressor(useHwEcho)
                .setAudioSource(useAudioSource)
                .setAudioRecordErrorCallback(audioRecordErrorCallback)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .setAudioRecordStateCallback(audioRecordStateCallback)
                .setAudioTrackStateCallback(audioTrackStateCallback)
                .createAudioDeviceModule();
    }

    private static final String AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation";
    private static final String AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl";

    /**
     * Single-method callback for handing a created session description to its user.
     */
    public interface AhoyPeerConnectionInterface {
        void didCreateSessionDescription(SessionDescription sdp);
    }
}
