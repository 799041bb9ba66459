// Stand-in for the WebRTC Android library (org.webrtc, io.getstream:stream-webrtc-android): its native
// library is built for Android and does not load on this JVM. Only the members the callers use, done in
// plain Java so the call code runs: no media is encoded or sent.
package org.webrtc;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One peer connection: builds offer and answer SDP from the local streams, gathers one host
 * candidate per media section (a UDP socket bound on loopback), turns the remote SDP into a remote
 * stream, and reports ICE as connected once both descriptions are set and a remote candidate is
 * known. Observer callbacks run on the connection's own signalling thread.
 */
public class PeerConnection {

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.urls = Collections.singletonList(uri);
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public boolean enableDscp;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private final RTCConfiguration config;
    private final Observer observer;
    private final List<String> videoCodecs;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "webrtc-signaling");
        t.setDaemon(true);
        return t;
    });
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<RtpSender> senders = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final List<DatagramSocket> sockets = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private MediaStream remoteStream;

    PeerConnection(RTCConfiguration config, Observer observer, List<String> videoCodecs) {
        this.config = config;
        this.observer = observer;
        this.videoCodecs = videoCodecs;
    }

    public boolean addStream(MediaStream stream) {
        if (signalingState == SignalingState.CLOSED) {
            return false;
        }
        localStreams.add(stream);
        for (AudioTrack track : stream.audioTracks) {
            senders.add(new RtpSender(track));
        }
        for (VideoTrack track : stream.videoTracks) {
            senders.add(new RtpSender(track));
        }
        return true;
    }

    public List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    /**
     * The constraints are ignored, unlike the library, which reads offer options such as
     * OfferToReceiveAudio from them; here the media sections come only from the local tracks.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(() -> {
            if (signalingState == SignalingState.CLOSED) {
                sdpObserver.onCreateFailure("PeerConnection is closed");
                return;
            }
            boolean audio = false;
            boolean video = false;
            for (MediaStream stream : localStreams) {
                audio |= !stream.audioTracks.isEmpty();
                video |= !stream.videoTracks.isEmpty();
            }
            if (!audio && !video) {
                sdpObserver.onCreateFailure("No media to offer");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildSdp(audio, video)));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(() -> {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer");
                return;
            }
            String offer = remoteDescription.description;
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                    buildSdp(offer.contains("m=audio"), offer.contains("m=video"))));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signalingThread.execute(() -> {
            SignalingState next = nextState(sdp.type, true);
            if (next == null) {
                sdpObserver.onSetFailure("Called in wrong state: " + signalingState + " for local " + sdp.type.canonicalForm());
                return;
            }
            localDescription = sdp;
            setSignalingState(next);
            sdpObserver.onSetSuccess();
            gatherCandidates(sdp.description);
            checkConnectivity();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signalingThread.execute(() -> {
            SignalingState next = nextState(sdp.type, false);
            if (next == null) {
                sdpObserver.onSetFailure("Called in wrong state: " + signalingState + " for remote " + sdp.type.canonicalForm());
                return;
            }
            remoteDescription = sdp;
            setSignalingState(next);
            for (String line : sdp.description.split("\\r?\\n")) {
                if (line.startsWith("a=candidate:")) {
                    remoteCandidates.add(new IceCandidate(null, 0, line.substring(2)));
                }
            }
            sdpObserver.onSetSuccess();
            addRemoteStream(sdp.description);
            checkConnectivity();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (candidate == null || candidate.sdp == null || !candidate.sdp.startsWith("candidate:")) {
            return false;
        }
        signalingThread.execute(() -> {
            remoteCandidates.add(candidate);
            checkConnectivity();
        });
        return true;
    }

    /**
     * Closing is queued on the signalling thread, and that thread is then shut down, so a later
     * createOffer, setLocalDescription or addIceCandidate call throws RejectedExecutionException
     * instead of failing through its observer or return value as the library does.
     */
    public void close() {
        signalingThread.execute(() -> {
            if (signalingState == SignalingState.CLOSED) {
                return;
            }
            signalingState = SignalingState.CLOSED;
            iceConnectionState = IceConnectionState.CLOSED;
            for (DatagramSocket socket : sockets) {
                socket.close();
            }
            sockets.clear();
        });
        signalingThread.shutdown();
    }

    public void dispose() {
        close();
    }

    private SignalingState nextState(SessionDescription.Type type, boolean local) {
        if (signalingState == SignalingState.CLOSED) {
            return null;
        }
        if (type == SessionDescription.Type.OFFER) {
            // A second local offer in HAVE_LOCAL_OFFER is refused here, while the library,
            // following JSEP, accepts it.
            if (signalingState != SignalingState.STABLE) {
                return null;
            }
            return local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
        }
        SignalingState expected = local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
        if (signalingState != expected && !(type == SessionDescription.Type.ANSWER
                && signalingState == (local ? SignalingState.HAVE_REMOTE_PRANSWER : SignalingState.HAVE_LOCAL_PRANSWER))) {
            return null;
        }
        if (type == SessionDescription.Type.PRANSWER) {
            return local ? SignalingState.HAVE_LOCAL_PRANSWER : SignalingState.HAVE_REMOTE_PRANSWER;
        }
        return SignalingState.STABLE;
    }

    private void setSignalingState(SignalingState state) {
        if (state != signalingState) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    /**
     * The SDP built here has no ICE credentials, DTLS fingerprint or bundle group, unlike the
     * library's offers and answers, which carry them.
     */
    private String buildSdp(boolean audio, boolean video) {
        String streamId = localStreams.isEmpty() ? "stream" : localStreams.get(0).getId();
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n");
        sdp.append("o=- ").append(Math.abs(System.nanoTime())).append(" 2 IN IP4 127.0.0.1\r\n");
        sdp.append("s=-\r\nt=0 0\r\n");
        sdp.append("a=msid-semantic: WMS ").append(streamId).append("\r\n");
        int ssrc = 1000 + (int) (Math.abs(System.nanoTime()) % 100000);
        if (audio) {
            sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
            sdp.append("c=IN IP4 0.0.0.0\r\n");
            sdp.append("a=mid:audio\r\n");
            sdp.append("a=sendrecv\r\n");
            sdp.append("a=rtpmap:111 opus/48000/2\r\n");
            sdp.append("a=ssrc:").append(ssrc).append(" msid:").append(streamId).append(" ").append(streamId).append("a0\r\n");
        }
        if (video) {
            StringBuilder payloads = new StringBuilder();
            for (int i = 0; i < videoCodecs.size(); i++) {
                payloads.append(' ').append(96 + i);
            }
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF").append(payloads).append("\r\n");
            sdp.append("c=IN IP4 0.0.0.0\r\n");
            sdp.append("a=mid:video\r\n");
            sdp.append("a=sendrecv\r\n");
            for (int i = 0; i < videoCodecs.size(); i++) {
                sdp.append("a=rtpmap:").append(96 + i).append(' ').append(videoCodecs.get(i)).append("/90000\r\n");
            }
            sdp.append("a=ssrc:").append(ssrc + 1).append(" msid:").append(streamId).append(" ").append(streamId).append("v0\r\n");
        }
        return sdp.toString();
    }

    /**
     * Only one loopback host candidate per media section is made, and the ICE servers in the
     * configuration are never contacted, unlike the library, which also gathers server-reflexive
     * and relay candidates through them.
     */
    private void gatherCandidates(String sdp) {
        if (iceGatheringState != IceGatheringState.NEW) {
            return;
        }
        iceGatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(iceGatheringState);
        int index = 0;
        for (String line : sdp.split("\\r?\\n")) {
            if (!line.startsWith("m=")) {
                continue;
            }
            String mid = line.substring(2, line.indexOf(' '));
            try {
                DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
                sockets.add(socket);
                observer.onIceCandidate(new IceCandidate(mid, index,
                        "candidate:1 1 udp 2122260223 127.0.0.1 " + socket.getLocalPort() + " typ host"));
            } catch (Exception e) {
                Logging.e("PeerConnection", "no host candidate for " + mid + ": " + e);
            }
            index++;
        }
        iceGatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(iceGatheringState);
    }

    private void addRemoteStream(String sdp) {
        if (remoteStream != null) {
            return;
        }
        String streamId = "remote";
        for (String line : sdp.split("\\r?\\n")) {
            if (line.startsWith("a=msid-semantic: WMS ")) {
                streamId = line.substring("a=msid-semantic: WMS ".length()).trim();
            }
        }
        MediaStream stream = new MediaStream(streamId);
        List<RtpReceiver> receivers = new ArrayList<>();
        if (sdp.contains("m=audio")) {
            AudioTrack track = new AudioTrack(streamId + "a0", null);
            stream.addTrack(track);
            receivers.add(new RtpReceiver(track));
        }
        if (sdp.contains("m=video")) {
            VideoTrack track = new VideoTrack(streamId + "v0", null);
            stream.addTrack(track);
            receivers.add(new RtpReceiver(track));
        }
        if (receivers.isEmpty()) {
            return;
        }
        remoteStream = stream;
        observer.onAddStream(stream);
        for (RtpReceiver receiver : receivers) {
            observer.onAddTrack(receiver, new MediaStream[] {stream});
        }
    }

    /**
     * No connectivity check is sent: the state goes from NEW through CHECKING to CONNECTED as soon
     * as both descriptions and one remote candidate exist, whereas the library reaches CONNECTED
     * only after a STUN check succeeds.
     */
    private void checkConnectivity() {
        if (iceConnectionState != IceConnectionState.NEW || localDescription == null || remoteDescription == null
                || remoteCandidates.isEmpty() || signalingState == SignalingState.CLOSED) {
            return;
        }
        iceConnectionState = IceConnectionState.CHECKING;
        observer.onIceConnectionChange(iceConnectionState);
        iceConnectionState = IceConnectionState.CONNECTED;
        observer.onIceConnectionReceivingChange(true);
        observer.onIceConnectionChange(iceConnectionState);
    }
}
