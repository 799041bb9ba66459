/*
 * Drives one audio/video call over WebRTC: it owns a PeerConnection with local camera and
 * microphone media, exchanges JSON signaling messages through the shared AhoyApiManager, and
 * reports progress to an AhoySessionInterface. Callers construct a session, set the interface and
 * video options, then start it as outgoing or incoming; peer-connection callbacks and incoming
 * signaling then move it forward. Most WebRTC work is queued on a LooperExecutor so it runs in
 * order on one thread. Local ICE candidates are collected and sent inside the offer or answer
 * rather than trickled. hangup, the failure callbacks and destroy tear it down.
 */
package com.nornelio.sdk;

import android.content.Context;
import android.os.PowerManager;

import com.nornelio.sdk.util.LooperExecutor;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.DtmfSender;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

/**
 * Acts as its own PeerConnection.Observer and SdpObserver, so every WebRTC callback below arrives
 * on this object; the next step is inferred from isOutgoing and from which of localDescription and
 * remoteDescription are already set.
 */
public class AhoySession implements PeerConnection.Observer, SdpObserver {

	/**
	 * Delay handed to executor.schedule once the local description is set; if gathering has not
	 * reported COMPLETE by then, the offer or answer goes out with the candidates gathered so far.
	 */
	private static final int ICE_GATHERING_TIMEOUT = 5000;

	/**
	 * Identifies the call in every signaling message; generated randomly for outgoing calls and
	 * taken from the offer's uuid for incoming ones.
	 */
	protected String uuid;
	protected String sipRegistrationId;

	private boolean isOutgoing;
	private boolean isConnected;
	/**
	 * Set when a call starts, or when an incoming session is built from an offer, and cleared
	 * first thing in hangup; nearly every callback and user action does nothing while it is false.
	 */
	private boolean isAlive;
	/**
	 * Tracks whether ICE has reached CONNECTED, so media-layer callbacks fire once per transition
	 * and DTMF is only sent while connected.
	 */
	private boolean isMediaLayerConnected;
	private boolean isNoiseReductionEnabled;

	/**
	 * Address of the device that answered; null until the first accepted answer on outgoing calls,
	 * then used to ignore answers from other addresses and echoed in the session confirm.
	 */
	private String peerSubAddress;
	private String localAddress;
	/**
	 * Destination of every signaling message this session sends.
	 */
	private String peerAddress;

	private boolean isAudioEnabled;
	private boolean isVideoEnabled;

	/**
	 * Set by the incoming-offer factory when the offer has a sip object; isSipCall() also returns
	 * true once setSipOptions has stored one, and SIP calls send their offer or answer at once
	 * without candidates.
	 */
	protected boolean isSipCall = false;

	private JSONObject sip;
	private JSONObject callingParty;
	private JSONObject calledParty;
	private JSONObject metaData;

	/**
	 * Make sure the timeout path and the gathering-complete path send at most one offer, or one
	 * answer, between them.
	 */
	private boolean hasOfferBeenSent = false;
	private boolean hasAnswerBeenSent = false;
	
	private AhoySessionInterface sessionInterface;

	private LooperExecutor executor;
	private PeerConnection peerConnection;
	private SessionDescription localDescription;
	private SessionDescription remoteDescription;
	private MediaStream localMediaStream;
	private MediaStream remoteMediaStream;
	/**
	 * Local ICE candidates gathered since the last offer or answer, as JSON with sdpMid,
	 * sdpMLineIndex and candidate keys; replaced with a fresh array after each send.
	 */
	private JSONArray localCandidates;
	/**
	 * Candidates carried in the peer's answer, added to the PeerConnection only after its remote
	 * description has been set.
	 */
	private JSONArray remoteCandidates;
	private AhoyLocalMedia localMedia;
	private VideoCapturer videoCapturer;
	private AhoySdkPreferences sdkPreferences;
	/**
	 * Default bitrate, replaced by the SDK preferences in the constructor and again by any
	 * setVideoOptions overload that takes one; passed to processSdp for every description that is
	 * not an echotest one.
	 */
	private int videoBitrate = 500;
	/**
	 * Upper-cased codec name passed to processSdp for local descriptions; stays null unless the
	 * seven-argument setVideoOptions is used.
	 */
	private String forcedVideoCodec = null;

	protected boolean isEchotestCall = false;

	private PowerManager.WakeLock wakeLock;

	/**
	 * Pending runnable scheduled by onSetSuccess; onIceGatheringChange cancels and clears it when
	 * gathering completes, and the runnable clears it itself when it fires.
	 */
	private Runnable iceGatheringTimeout;

	private AhoyApiManager apiManager = AhoyApiManager.getSharedInstance();

	private boolean isUsingFrontCamera;
	/**
	 * Focus modes reapplied after a camera switch when they differ; the four- and five-argument
	 * setVideoOptions set both to the same value.
	 */
	private int focusModeFrontCamera;
	private int focusModeBackCamera;
	/**
	 * Capture format parsed by setVideoOptions and handed to createLocalMedia; these stay zero if
	 * no setVideoOptions overload is called before a start method.
	 */
	private int width;
	private int height;
	private int framerate;

	// region Constructors
	public AhoySession(String peerAddress, boolean isAudioEnabled, boolean isVideoEnabled, JSONObject callingParty, JSONObject metaData) {
		// peerAddress must be non-null because of the equals check below; the executor is started
		// here, so it exists before any start method or signaling callback queues work on it.
		this.peerAddress = peerAddress;

		this.isAudioEnabled = isAudioEnabled;
		this.isVideoEnabled = isVideoEnabled;

		this.callingParty = callingParty;
		this.calledParty = new JSONObject();
		this.metaData = metaData;
		this.sipRegistrationId = null;

		// Echotest calls keep SDP unmodified in onCreateSuccess, isRinging, isProgressing and
		// didGetAnswered; the echotest factory passes this address.
		if (peerAddress.equals("ECHOTEST")) {
			isEchotestCall = true;
		}

		this.isConnected = false;
		this.isAlive = false;
		isMediaLayerConnected = false;

		this.executor = new LooperExecutor();
		this.executor.requestStart();

		PowerManager pm;
		// The wake lock is only created when the API manager and its static context are available;
		// otherwise wakeLock stays null and the start methods and destroy skip it.
		if (apiManager != null && AhoyApiManager.staticContext != null) {
			pm = (PowerManager)AhoyApiManager.staticContext.getSystemService(Context.POWER_SERVICE);

			if (pm != null) {
				this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.nornelio.ahoysdk:AhoySessionWakeLock");
			}
		}

		// Preferences override the default bitrate; a later setVideoOptions call that takes a
		// bitrate overrides this in turn.
		this.sdkPreferences = AhoySdkPreferences.getSharedInstance();
		if (this.sdkPreferences != null) {
			this.videoBitrate = this.sdkPreferences.getVideoBitrate();
		}
	}
	// endregion

	// region Interface and configuration methods
	public void setSessionInterface(AhoySessionInterface sessionInterface) {
		this.sessionInterface = sessionInterface;
	}

	/**
	 * Sets the capture format and one focus mode for both cameras; must run before a start method,
	 * because width, height and framerate are read there.
	 */
	public void setVideoOptions(boolean isUsingFrontCamera, String videoDimensions, int focusMode, boolean isNoiseReductionEnabled) {
		this.isUsingFrontCamera = isUsingFrontCamera;
		this.isNoiseReductionEnabled = isNoiseReductionEnabled;

		this.focusModeFrontCamera = focusMode;
		this.focusModeBackCamera = focusMode;

		// Format: <width>x<height>@<framerate>
		String[] parts = videoDimensions.split("x");
		// For "1280x720@30", splitting on x gives "1280" and "720@30", and splitting the second
		// part on @ gives height 720 and framerate 30; a string lacking either separator or
		// holding non-numeric parts throws and leaves the remaining fields unchanged.
		this.width = Integer.parseInt(parts[0]);
		parts = parts[1].split("@");
		this.height = Integer.parseInt(parts[0]);
		this.framerate = Integer.parseInt(parts[1]);

		AhoyLogger.i("AhoySession.setVideoOptions: " + this.width + "x" + this.height + "@" + this.framerate + " " + this.focusModeFrontCamera);
	}

	public void setVideoOptions(boolean isUsingFrontCamera, String videoDimensions, int videoBitrate, int focusMode, boolean isNoiseReductionEnabled) {
		this.videoBitrate = videoBitrate;

		setVideoOptions(isUsingFrontCamera, videoDimensions, focusMode, isNoiseReductionEnabled);
	}

	/**
	 * Delegates with the front-camera mode, which sets both modes, so the back-camera mode has to
	 * be assigned after that call for the two to differ.
	 */
	public void setVideoOptions(boolean isUsingFrontCamera, String videoDimensions, int videoBitrate, int focusModeFrontCamera, int focusModeBackCamera, boolean isNoiseReductionEnabled) {
		this.videoBitrate = videoBitrate;

		setVideoOptions(isUsingFrontCamera, videoDimensions, videoBitrate, focusModeFrontCamera, isNoiseReductionEnabled);
		this.focusModeBackCamera = focusModeBackCamera;
	}

	public void setVideoOptions(boolean isUsingFrontCamera, String videoDimensions, int videoBitrate, int focusModeFrontCamera, int focusModeBackCamera, boolean isNoiseReductionEnabled, String forcedVideoCodec) {
		this.videoBitrate = videoBitrate;
		// forcedVideoCodec must be non-null here, since it is upper-cased before being stored.
		this.forcedVideoCodec = forcedVideoCodec.toUpperCase();

		setVideoOptions(isUsingFrontCamera, videoDimensions, videoBitrate, focusModeFrontCamera, isNoiseReductionEnabled);
		this.focusModeBackCamera = focusModeBackCamera;
	}

	public boolean isSipCall() {
		// True either from the factory flag or from sip options set later through setSipOptions.
		return this.isSipCall || this.sip != null;
	}

	public void setSipOptions(JSONObject sip) {
		this.sip = sip;
	}

	public void startIncomingSession(AhoyAudioManager.AudioDevice audioDevice, AhoyAudioManager.AudioManagerEvents audioManagerEvents) {
		AhoyLogger.d("startIncomingSession");

		Exception exception = null;
		// Audio focus is requested before media is created; destroy abandons it again.
		AhoySdk.getSharedInstance(null).requestAudioFocus(this.isVideoEnabled);

		this.isAlive = true;

		// The wake lock is only acquired when it is not already held.
		if(this.wakeLock != null && !this.wakeLock.isHeld()) {
			this.wakeLock.acquire();
		}

		// Fresh array that collects local candidates from onIceCandidate until the answer is sent.
		this.localCandidates = new JSONArray();

		try {
			JSONObject turnConfig = this.apiManager.getTurnConfig();
			// Passing this registers the session as the PeerConnection observer, so ICE and stream
			// events arrive on the callbacks below.
			this.peerConnection = AhoyPeerConnectionFactory.getSharedInstance().createPeerConnection(this, turnConfig);

			if (this.isVideoEnabled) {
				// Audio-only sessions leave videoCapturer null, and createLocalMedia then receives
				// null for it.
				this.videoCapturer = AhoyPeerConnectionFactory.getSharedInstance().createVideoCapturer(this.isUsingFrontCamera, true);
			}

			this.localMedia = AhoyPeerConnectionFactory.getSharedInstance().createLocalMedia(this.isAudioEnabled, this.videoCapturer, this.width, this.height, this.framerate, this.isNoiseReductionEnabled);
			this.localMediaStream = this.localMedia.mediaStream;
			this.peerConnection.addStream(this.localMediaStream);

			// We might have received a remote description before the peerConnection existed.
			if (this.remoteDescription != null) {
				// The offer was stored by createIncomingSessionFromSessionOffer before a
				// PeerConnection existed; applying it here starts the answer chain: onSetSuccess
				// finds no local description and calls createAnswer, onCreateSuccess sets the
				// local answer, and the next onSetSuccess sends it.
				this.executor.execute(new Runnable() {
					@Override
					public void run() {
						// The factory stores no candidates from the offer, so remoteCandidates
						// starts empty.
						remoteCandidates = new JSONArray();

						if (peerConnection != null) {
							peerConnection.setRemoteDescription(AhoySession.this, remoteDescription);
						}
					}
				});
			}

			if(this.sessionInterface != null) {
				this.sessionInterface.sessionDidGetLocalMediaStream(this, this.localMediaStream);
			}
		} catch(Exception e) {
			AhoyLogger.e("AhoySession.startIncomingSession: " + e.toString());
			exception = e;

			e.printStackTrace();
		}

		// Reports failure when video was requested but no capturer exists, or when local media was
		// never created; exception is null when nothing was thrown, for example when a creation
		// call returned null.
		if((this.isVideoEnabled && this.videoCapturer == null) || this.localMedia == null) {
			if(this.sessionInterface != null) {
				this.sessionInterface.sessionDidNotGetLocalMediaStream(this, exception);
			}
		}
	}

	public void startIncomingSession(AhoyAudioManager.AudioManagerEvents audioManagerEvents) {
		startIncomingSession(null, audioManagerEvents);
	}

	public void startIncomingSession() {
		startIncomingSession(null, null);
	}

	public void startOutgoingSession(AhoyAudioManager.AudioDevice audioDevice, AhoyAudioManager.AudioManagerEvents audioManagerEvents) {
		Exception exception = null;

		// Without a device or events the focus request uses only the video flag; otherwise both
		// are passed through.
		if (audioDevice == null && audioManagerEvents == null) {
			AhoySdk.getSharedInstance(null).requestAudioFocus(this.isVideoEnabled);
		} else {
			AhoySdk.getSharedInstance(null).requestAudioFocus(audioDevice, audioManagerEvents);
		}

		this.isOutgoing = true;
		this.isAlive = true;

		if(this.wakeLock != null) {
			this.wakeLock.acquire();
		}

		// A new random uuid identifies the outgoing call; incoming sessions take theirs from the
		// offer instead.
		this.uuid = UUID.randomUUID().toString();
		this.localCandidates = new JSONArray();

		try {
			JSONObject turnConfig = this.apiManager.getTurnConfig();
			this.peerConnection = AhoyPeerConnectionFactory.getSharedInstance().createPeerConnection(this, turnConfig);

			if(this.isVideoEnabled) {
				this.videoCapturer = AhoyPeerConnectionFactory.getSharedInstance().createVideoCapturer(this.isUsingFrontCamera, true);
			}

			this.localMedia = AhoyPeerConnectionFactory.getSharedInstance().createLocalMedia(this.isAudioEnabled, this.videoCapturer, this.width, this.height, this.framerate, this.isNoiseReductionEnabled);
			this.localMediaStream = this.localMedia.mediaStream;
			this.peerConnection.addStream(this.localMediaStream);
			// createOffer begins the outgoing chain: onCreateSuccess sets the processed offer as
			// local description, then onSetSuccess arms the gathering timeout or, for SIP, sends
			// the offer at once.
			this.peerConnection.createOffer(this, new MediaConstraints());

			if (this.sessionInterface != null) {
				this.sessionInterface.sessionDidGetLocalMediaStream(this, this.localMediaStream);
			}
		} catch (Exception e) {
			AhoyLogger.e("AhoySession.startOutgoingSession: " + e.toString());
			exception = e;

			e.printStackTrace();
		}

		if ((this.isVideoEnabled && this.videoCapturer == null) || this.localMedia == null) {
			if (this.sessionInterface != null) {
				this.sessionInterface.sessionDidNotGetLocalMediaStream(this, exception);
			}
		}
	}

	public void startOutgoingSession(AhoyAudioManager.AudioManagerEvents audioManagerEvents) {
		startOutgoingSession(null, audioManagerEvents);
	}

	public void startOutgoingSession() {
		startOutgoingSession(null, null);
	}

	/**
	 * Does nothing when no PeerConnection exists; otherwise the teardown is queued on the executor
	 * behind any pending WebRTC work.
	 */
	private void destroyPeerConnection() {
		if (this.peerConnection != null) {
			this.executor.execute(new Runnable() {
				public void run() {
					try {
						// Capture is stopped and disposed before the connection is closed; an
						// exception from either step is printed and the references below are still
						// cleared.
						if (videoCapturer != null) {
							videoCapturer.stopCapture();
							videoCapturer.dispose();
						}

						if (peerConnection != null) {
							peerConnection.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Drops the local media references and disposes the texture helper, then
					// clears the descriptions and local candidates so a later teardown call finds
					// no connection.
					if (localMedia != null) {
						localMedia.videoTrack = null;

						if (localMedia.surfaceTextureHelper != null) {
							localMedia.surfaceTextureHelper.dispose();
							localMedia.surfaceTextureHelper = null;
						}

						if (localMedia.audioSource != null) {
							localMedia.audioSource = null;
						}
						if (localMedia.videoSource != null) {
							localMedia.videoSource = null;
						}
						localMedia = null;
					}

					videoCapturer = null;
					peerConnection = null;

					localDescription = null;
					remoteDescription = null;
					localCandidates = null;
				}
			});
		}
	}

	/**
	 * Releases the session's own resources: audio focus, callbacks, wake lock and executor. With
	 * sessionInterface and executor null, later callbacks that check them do nothing; the
	 * PeerConnection itself is only torn down by destroyPeerConnection.
	 */
	protected void destroy() {
		AhoySdk.getSharedInstance(null).abandonAudioFocus();

		this.sessionInterface = null;

		if (this.wakeLock != null) {
			if (this.wakeLock.isHeld()) {
				this.wakeLock.release();
			}
			this.wakeLock = null;
		}

		if (this.executor != null) {
			this.executor.requestStop();
			this.executor = null;
		}
	}

	public void shutdown() {
		destroy();
	}

	public void hangup() {
		// Clearing isAlive first makes a repeated hangup a no-op. The message depends on state:
		// connected calls send sessionTerminate, outgoing calls not yet connected send
		// sessionCancel, and unanswered incoming calls are rejected with reason busy; the local
		// interface is then told the session terminated.
		AhoyLogger.i("AhoySession.hangup(): isAlive " + isAlive + " executor " + this.executor + " isConnected " + isConnected);

		if (isAlive && this.executor != null) {
			isAlive = false;

			if (isConnected) {
				sendSessionTerminate();
			} else if (isOutgoing) {
				sendSessionCancel();
			} else {
				sendSessionReject("busy", false);
			}

			destroyPeerConnection();

			if (sessionInterface != null) {
				sessionInterface.sessionDidGetTerminated(this);
			}
		}
	}

	public void acknowledge() {
		AhoyLogger.d("acknowlege " + this);
		// Only sends while the session is alive and its executor still exists.
		if (isAlive && this.executor != null) {
			sendSessionAcknowledge();
		}
	}
	// endregion

	// region Callbacks from ApiManager
	protected void sendSessionReject(String reason, boolean flag) {
		// Addressed with peerAddress and uuid; hangup passes reason busy and false.
		this.apiManager.sendSessionReject(this.peerAddress, this.uuid, reason, flag);
	}

	/**
	 * Reports the acknowledgement and, when the ringing message carries SDP, applies it early as
	 * the remote ANSWER; once remoteDescription is set, later SDP here is ignored.
	 */
	protected void isRinging(final String sdp) {
		if (sessionInterface != null) {
			sessionInterface.sessionDidGetAcknowledged(this);
		}

		if (sdp != null) {
			if (remoteDescription != null) {
				AhoyLogger.i("AhoySession.isRinging: ignoring duplicate sdp");
			} else {
				executor.execute(new Runnable() {
					public void run() {
						// Echotest SDP is used as received; other SDP is rewritten by processSdp
						// with the current bitrate. Setting it triggers onSetSuccess, which for
						// outgoing sessions then sends a session confirm.
						remoteDescription = new SessionDescription(SessionDescription.Type.ANSWER, isEchotestCall ? sdp : AhoyPeerConnectionFactory.processSdp(sdp, videoBitrate));
						remoteCandidates = new JSONArray();

						if (peerConnection != null) {
							peerConnection.setRemoteDescription(AhoySession.this, remoteDescription);
						}
					}
				});
			}
		}
	}

	protected void isRinging() {
		isRinging(null);
	}

	/**
	 * Same SDP handling as isRinging, but reports the progress info instead of an acknowledgement.
	 */
	protected void isProgressing(JSONObject progressInfo, final String sdp) {
		if (sessionInterface != null) {
			sessionInterface.sessionIsProgressing(this, progressInfo);
		}

		if (sdp != null) {
			if(remoteDescription != null) {
				AhoyLogger.i("AhoySession.isProgressing: ignoring duplicate sdp");
			} else {
				executor.execute(new Runnable() {
					public void run() {
						remoteDescription = new SessionDescription(SessionDescription.Type.ANSWER, isEchotestCall ? sdp : AhoyPeerConnectionFactory.processSdp(sdp, videoBitrate));
						remoteCandidates = new JSONArray();

						if(peerConnection != null) {
							peerConnection.setRemoteDescription(AhoySession.this, remoteDescription);
						}
					}
				});
			}
		}
	}

	/**
	 * Notifies the library user of a rejected session.
	 */
	protected void didGetRejected(String reason) {
		// The PeerConnection teardown is queued before the interface is told of the rejection.
		destroyPeerConnection();

		if(sessionInterface != null) {
			sessionInterface.sessionDidGetRejected(this, reason);
		}
	}

	/**
	 * Notifies the library user of a canceled session.
	 */
	protected void didGetCanceled() {
		// Unregisters the uuid from the API manager before notifying the interface.
		apiManager.removeSessionByUuid(uuid);

		if(sessionInterface != null) {
			sessionInterface.sessionDidGetCanceled(this);
		}
	}

	/**
	 * Notifies the library user that this session got handled on another device.
	 */
	protected void didGetHandledElsewhere() {
		apiManager.removeSessionByUuid(uuid);

		if(sessionInterface != null) {
			sessionInterface.sessionDidGetHandledElsewhere(this);
		}
	}

	/**
	 * Notifies this session of an answer.
	 */
	protected void didGetAnswered(String address, final String sdp, final JSONArray candidates) {
		AhoyLogger.i("AhoySession.didGetAnswered: address: " + address + " peerSubAddress: " + this.peerSubAddress + " isEchotestCall: " + this.isEchotestCall + " videoBitrate: " + this.videoBitrate);

		// Accepts the first answer from any address and afterwards only answers from that address,
		// ignoring case. Example: with peerSubAddress null, an answer from a is accepted and
		// stored; a later answer from b is ignored, while one from A passes again and reapplies
		// its SDP.
		if(this.peerSubAddress == null || this.peerSubAddress.equalsIgnoreCase(address)) {
			AhoyLogger.i("AhoySession.didGetAnswered: " + address);

			// isConnected now makes hangup send sessionTerminate instead of sessionCancel.
			this.isConnected = true;

			if(sessionInterface != null) {
				sessionInterface.sessionDidGetAnswered(this, null);
			}

			this.peerSubAddress = address;

			if(sdp != null) {
				// The answer replaces any early SDP from isRinging or isProgressing; its
				// candidates are kept in remoteCandidates and added in onSetSuccess once
				// setRemoteDescription succeeds.
				executor.execute(new Runnable() {
					public void run() {
						remoteDescription = new SessionDescription(SessionDescription.Type.ANSWER, isEchotestCall ? sdp : AhoyPeerConnectionFactory.processSdp(sdp, videoBitrate));
						AhoyLogger.i("AhoySession.didGetAnswered: sdp: " + remoteDescription.description);
						remoteCandidates = candidates;

						if(peerConnection != null) {
							AhoyLogger.i("AhoySession.didGetAnswered: calling setRemoteDesccription");
							peerConnection.setRemoteDescription(AhoySession.this, remoteDescription);
							AhoyLogger.i("AhoySession.didGetAnswered: did call setRemoteDesccription");
						}
					}
				});
			}
		} else {
			AhoyLogger.i("AhoySession.didGetAnswered: ignoring duplicate answer from " + address);
		}
	}

	protected void didCompleteEchotest(JSONObject echotestResult) {
		if (sessionInterface != null) {
			sessionInterface.sessionDidCompleteEchotest(this, echotestResult);
		}
	}

	/**
	 * Notifies this session of the other party terminating an established session.
	 */
	protected void didGetTerminated() {
		// Unregisters the uuid, queues teardown, then notifies; unlike hangup it sends nothing
		// back and leaves isAlive unchanged.
		apiManager.removeSessionByUuid(uuid);

		destroyPeerConnection();

		if(sessionInterface != null) {
			sessionInterface.sessionDidGetTerminated(this);
		}
	}

	protected void didGetConfirmed() {
		// Marks the call connected, so hangup will send sessionTerminate rather than a busy
		// reject.
		this.isConnected = true;
	}

	/**
	 * Notifies the session of a change in the remote media status.
	 */
	protected void didGetMediaStatus(boolean audioEnabled, boolean videoEnabled) {
		if(sessionInterface != null) {
			sessionInterface.sessionDidChangeRemoteMediaStatus(this, audioEnabled, videoEnabled);
		}
	}

	/**
	 * Notifies the session of an incoming IceCandidate.
	 */
	protected void didReceiveIceCandidate(final JSONObject candidate) {
		// Expects the keys produced by onIceCandidate: sdpMid, sdpMLineIndex and candidate.
		// Missing or mistyped keys throw inside the try and the candidate is dropped silently, as
		// are candidates arriving before a PeerConnection exists.
		if (isAlive && this.executor != null) {
			this.executor.execute(new Runnable() {
				public void run() {
					if (peerConnection != null) {
						try {
							IceCandidate iceCandidate = new IceCandidate(candidate.getString("sdpMid"), candidate.getInt("sdpMLineIndex"), candidate.getString("candidate"));
							if (peerConnection != null) {
								AhoyLogger.i("AhoySession.onSetSuccess: adding IceCandidate " + candidate.toString());
								peerConnection.addIceCandidate(iceCandidate);
							}
						} catch (Exception e) {
						}
					}
				}
			});
		}
	}
	// endregion

	// region Delegate methods called by library user
	public void switchCamera(String deviceName, final CameraVideoCapturer.CameraSwitchHandler switchHandler) {
		// Only camera capturers can switch; for other capturers the call does nothing and
		// switchHandler is never invoked. deviceName is passed to the capturer as given, null
		// included.
		if (isAlive && this.executor != null) {
			this.executor.execute(new Runnable() {
				public void run() {
					if (videoCapturer != null && videoCapturer instanceof CameraVideoCapturer) {
						((CameraVideoCapturer)videoCapturer).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
							@Override
							public void onCameraSwitchDone(boolean isFrontCamera) {
								isUsingFrontCamera = isFrontCamera;

								// The new camera's focus mode is applied only when front and back
								// modes differ; when they are equal no focus call is made.
								if (focusModeFrontCamera != focusModeBackCamera) {
									if (isUsingFrontCamera) {
										((CameraVideoCapturer)videoCapturer).setFocusMode(focusModeFrontCamera, null);
									} else {
										((CameraVideoCapturer)videoCapturer).setFocusMode(focusModeBackCamera, null);
									}
								}

								if (switchHandler != null) {
									switchHandler.onCameraSwitchDone(isFrontCamera);
								}
							}

							@Override
							public void onCameraSwitchError(String errorDescription) {
								if (switchHandler != null) {
									switchHandler.onCameraSwitchError(errorDescription);
								}
							}
						}, deviceName);
					}
				}
			});
		}
	}

	public void switchCamera(String deviceName) {
		switchCamera(deviceName, null);
	}

	public void switchCamera() {
		switchCamera(null);
	}

	public void zoomCamera(final int zoomLevel, final boolean android11AutoSwitchToTele) {
		// Queued behind other capturer work; ignored unless the capturer is a camera capturer.
		if (isAlive && this.executor != null) {
			this.executor.execute(new Runnable() {
				public void run() {
					if (videoCapturer != null && videoCapturer instanceof CameraVideoCapturer) {
						AhoyLogger.i("AhoySession.zoomCamera: setting camera zoom level to " + zoomLevel);
						((CameraVideoCapturer)videoCapturer).zoomCamera(zoomLevel, android11AutoSwitchToTele, null);
					}
				}
			});
		}
	}

	public void setFocusMode(final int mode) {
		if (isAlive && this.executor != null) {
			this.executor.execute(new Runnable() {
				public void run() {
					if (videoCapturer != null && videoCapturer instanceof CameraVideoCapturer) {
						AhoyLogger.i("AhoySession.setFocusMode: setting focus mode to " + mode);
						((CameraVideoCapturer)videoCapturer).setFocusMode(mode, null);
					}
				}
			});
		}
	}

	public void setTorchMode(final boolean enabled, final CameraVideoCapturer.SetTorchModeHandler handler) {
		// Errors reported through the capturer's handler are logged and forwarded; an exception
		// thrown by setTorchMode itself is only logged, and handler is not called.
		if (isAlive && this.executor != null) {
			this.executor.execute(new Runnable() {
				public void run() {
					if (videoCapturer != null && videoCapturer instanceof CameraVideoCapturer) {
						AhoyLogger.i("AhoySession.setTorchMode: " + enabled);

						try {
							((CameraVideoCapturer) videoCapturer).setTorchMode(enabled, new CameraVideoCapturer.SetTorchModeHandler() {
								@Override
								public void onSetTorchModeDone() {
									AhoyLogger.i("AhoySession.setTorchMode: onSetTorchModeDone()");
									if (handler != null) {
										handler.onSetTorchModeDone();
									}
								}

								@Override
								public void onSetTorchModeError(String errorDescription) {
									AhoyLogger.e("AhoySession.setTorchMode: onSetTorchModeError() " + errorDescription);
									if (handler != null) {
										handler.onSetTorchModeError(errorDescription);
									}
								}
							});
						} catch(Exception e) {
							AhoyLogger.e("AhoySession.setTorchMode: " + e.getStackTrace());
						}
					}
				}
			});
		}
	}

	public void setTorchMode(final boolean enabled) {
		setTorchMode(enabled, null);
	}

	public void addLocalVideoSink(final VideoSink renderer) {
		// Attaches to the first video track of the local stream; audio-only sessions, or a call
		// before media exists, do nothing.
		if (isAlive && this.executor != null) {
			this.executor.execute(new Runnable() {
				public void run() {
					VideoTrack localVideoTrack = null;
					if (localMediaStream != null && localMediaStream.videoTracks.size() >= 1) {
						localVideoTrack = localMediaStream.videoTracks.get(0);
					}
					if (localVideoTrack != null) {
						localVideoTrack.addSink(renderer);
					}
				}
			});
		}
	}

	public void removeLocalVideoSink(final VideoSink renderer) {
		if (isAlive && this.executor != null) {
			this.executor.execute(new Runnable() {
				public void run() {

					VideoTrack localVideoTrack = null;
					if (localMediaStream != null && localMediaStream.videoTracks.size() >= 1) {
						localVideoTrack = localMediaStream.videoTracks.get(0);
					}
					if (localVideoTrack != null) {
						localVideoTrack.removeSink(renderer);
					}
				}
			});
		}
	}

	public void addRemoteVideoSink(final VideoSink renderer) {
		// remoteMediaStream is only set by onAddStream, so a sink added before the remote stream
		// arrives is not attached later.
		if (isAlive && this.executor != null) {
			this.executor.execute(new Runnable() {
				public void run() {
					VideoTrack remoteVideoTrack = null;
					if (remoteMediaStream != null && remoteMediaStream.videoTracks.size() >= 1) {
						remoteVideoTrack = remoteMediaStream.videoTracks.get(0);
					}
					if (remoteVideoTrack != null) {
						remoteVideoTrack.addSink(renderer);
					}
				}
			});
		}
	}

	public void removeRemoteVideoSink(final VideoSink renderer) {
		if (isAlive && this.executor != null) {
			this.executor.execute(new Runnable() {
				public void run() {
					VideoTrack remoteVideoTrack = null;
					if (remoteMediaStream != null && remoteMediaStream.videoTracks.size() >= 1) {
						remoteVideoTrack = remoteMediaStream.videoTracks.get(0);
					}
					if (remoteVideoTrack != null) {
						remoteVideoTrack.removeSink(renderer);
					}
				}
			});
		}
	}

	public void sendDtmf(final String tones, final int toneDuration, final int gapDuration) {
		// Runs on the calling thread rather than the executor. Tones are inserted only after ICE
		// has connected, and only on the first sender whose DTMF sender can insert; the loop stops
		// there so the tones go out once.
		if (isAlive) {
			if(isMediaLayerConnected && peerConnection != null) {
				try {
					for (RtpSender sender : peerConnection.getSenders()) {
						DtmfSender dtmfSender = sender.dtmf();
						if (dtmfSender != null && dtmfSender.canInsertDtmf()) {
							dtmfSender.insertDtmf(tones, toneDuration, gapDuration);
							break;
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void sendDtmf(final String tones) {
		// Defaults to 200 ms per tone with a 100 ms gap.
		sendDtmf(tones, 200, 100);
	}
	// endregion

	// region Methods calling api manger methods
	private void sendSessionOffer(String sdp, JSONObject from, JSONArray candidates) {
		// Builds a webrtc object holding sessionOffer and sends it to peerAddress. trickleIce is
		// false because candidates travel inside this message; a null candidates argument, as on
		// the SIP path, leaves the key out. Exceptions are printed and the offer is not sent.
		try {
			JSONObject send = new JSONObject();
			JSONObject webrtc = new JSONObject();
			JSONObject sessionOffer = new JSONObject();

			if (this.sip != null)
				sessionOffer.put("sip", this.sip);

			sessionOffer.put("sdp", sdp);
			sessionOffer.put("data", this.metaData);
			sessionOffer.put("trickleIce", false);

			if (candidates != null) {
				sessionOffer.put("candidates", candidates);
			}

			sessionOffer.put("from", from);
			sessionOffer.put("uuid", this.uuid);

			webrtc.put("sessionOffer", sessionOffer);
			send.put("webrtc", webrtc);
			apiManager.sendMessageRequest(this.peerAddress, send, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same envelope as the offer but keyed sessionAnswer, carrying only sdp, optional candidates
	 * and uuid.
	 */
	private void sendSessionAnswer(String sdp, JSONArray candidates) {
		try {
			JSONObject send = new JSONObject();
			JSONObject webrtc = new JSONObject();
			JSONObject sessionAnswer = new JSONObject();
			sessionAnswer.put("sdp", sdp);
			if (candidates != null) {
				sessionAnswer.put("candidates", candidates);
			}
			sessionAnswer.put("uuid", this.uuid);
			webrtc.put("sessionAnswer", sessionAnswer);
			send.put("webrtc", webrtc);
			apiManager.sendMessageRequest(this.peerAddress, send, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sent on outgoing sessions once a remote answer has been applied, naming the answering
	 * address.
	 */
	private void sendSessionConfirm(String address) {
		try {
			JSONObject send = new JSONObject();
			JSONObject webrtc = new JSONObject();
			JSONObject sessionConfirm = new JSONObject();
			sessionConfirm.put("address", address);
			sessionConfirm.put("uuid", this.uuid);
			webrtc.put("sessionConfirm", sessionConfirm);
			send.put("webrtc", webrtc);
			apiManager.sendMessageRequest(this.peerAddress, send, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void sendSessionTerminate() {
		try {
			JSONObject send = new JSONObject();
			JSONObject webrtc = new JSONObject();
			JSONObject sessionTerminate = new JSONObject();
			// The finally block unregisters the uuid even when building or sending the message
			// throws.
			sessionTerminate.put("uuid", this.uuid);
			webrtc.put("sessionTerminate", sessionTerminate);
			send.put("webrtc", webrtc);
			apiManager.sendMessageRequest(this.peerAddress, send, null);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			apiManager.removeSessionByUuid(this.uuid);
		}
	}

	private void sendSessionCancel() {
		try {
			JSONObject send = new JSONObject();
			JSONObject webrtc = new JSONObject();
			JSONObject sessionCancel = new JSONObject();
			sessionCancel.put("uuid", this.uuid);
			webrtc.put("sessionCancel", sessionCancel);
			send.put("webrtc", webrtc);
			// Unlike terminate, the uuid is removed before the message is sent.
			apiManager.removeSessionByUuid(this.uuid);
			apiManager.sendMessageRequest(this.peerAddress, send, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void sendSessionAcknowledge() {
		try {
			JSONObject send = new JSONObject();
			JSONObject webrtc = new JSONObject();
			JSONObject sessionAcknowledge = new JSONObject();
			sessionAcknowledge.put("uuid", this.uuid);
			webrtc.put("sessionAcknowledge", sessionAcknowledge);
			send.put("webrtc", webrtc);
			apiManager.sendMessageRequest(this.peerAddress, send, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	//endregion

	// region Getter methods
	public String getUuid() {
		return this.uuid;
	}

	public String getSipRegistrationId() {
		return this.sipRegistrationId;
	}

	public JSONObject getCallingParty() {
		return callingParty;
	}

	public JSONObject getCalledParty() {
		return calledParty;
	}

	public boolean isAudioEnabled() {
		return isAudioEnabled;
	}

	public boolean isVideoEnabled() {
		return isVideoEnabled;
	}
	// endregion

	// region Peer Connection Observer Implementation
	@Override
	public void onSignalingChange(PeerConnection.SignalingState newState) {
		AhoyLogger.i("AhoySession.onSignalingChange: " + newState);
	}

	@Override
	public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
		// Skipped once the session is dead or has no interface; the new state is handled on the
		// executor.
		if(isAlive && sessionInterface != null) {
			executor.execute(new Runnable() {
				public void run() {
					AhoyLogger.i("AhoySession.onIceConnectionState: newState = " + String.valueOf(newState));

					// isMediaLayerConnected turns transitions into single events: CONNECTED
					// reports establishment only the first time, DISCONNECTED reports a disconnect
					// only after a connection, and FAILED reports a disconnect after a connection
					// or a failure to establish before one. Other states change nothing.
					if (newState == PeerConnection.IceConnectionState.CONNECTED) {
						if(!isMediaLayerConnected && sessionInterface != null) {
							sessionInterface.sessionDidEstablishMediaLayer(AhoySession.this);
						}
						isMediaLayerConnected = true;
					} else if(newState == PeerConnection.IceConnectionState.DISCONNECTED) {
						if(isMediaLayerConnected && sessionInterface != null) {
							sessionInterface.sessionDidDisconnectMediaLayer(AhoySession.this);
						}
						isMediaLayerConnected = false;
					} else if(newState == PeerConnection.IceConnectionState.FAILED) {
						if(isMediaLayerConnected) {
							if(sessionInterface != null) {
								sessionInterface.sessionDidDisconnectMediaLayer(AhoySession.this);
							}
						} else {
							if(sessionInterface != null) {
								sessionInterface.sessionDidFailToEstablishMediaLayer(AhoySession.this);
							}
						}

						isMediaLayerConnected = false;
					}
				}
			});
		}
	}

	@Override
	public void onIceConnectionReceivingChange(boolean receiving) {
		AhoyLogger.i("AhoySession.onIceConnectionReceiveChange: " + receiving);
	}

	@Override
	public void onIceGatheringChange(final PeerConnection.IceGatheringState newState) {
		AhoyLogger.i("AhoySession.onIceGatheringState: newState = " + newState);
		if (isAlive && this.executor != null) {
			this.executor.execute(new Runnable() {
				public void run() {
					// Only COMPLETE is acted on: it cancels the pending timeout and sends the
					// offer or answer with all gathered candidates, unless the timeout or SIP path
					// has already sent it.
					if(newState == PeerConnection.IceGatheringState.COMPLETE) {
						if (iceGatheringTimeout != null) {
							try {
								executor.cancel(iceGatheringTimeout);
							} catch (Exception e) {
								// just to be sure
							}
							iceGatheringTimeout = null;
						}

						if (isOutgoing) {
							if(!hasOfferBeenSent) {
								hasOfferBeenSent = true;
								// The API manager's ahoySession is pointed at this session before
								// the offer goes out.
								apiManager.ahoySession = AhoySession.this;
								sendSessionOffer(localDescription.description, callingParty, localCandidates);
								localCandidates = new JSONArray();
							}
						} else {
							if(!hasAnswerBeenSent) {
								hasAnswerBeenSent = true;
								sendSessionAnswer(localDescription.description, localCandidates);
								localCandidates = new JSONArray();
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void onIceCandidate(final IceCandidate iceCandidate) {
		AhoyLogger.i("AhoySession.onIceCandidate: " + iceCandidate);
		// Serialises each local candidate into localCandidates with the keys
		// didReceiveIceCandidate reads back; any exception drops the candidate silently.
		if (isAlive && this.executor != null) {
			this.executor.execute(new Runnable() {
				public void run() {
					if (iceCandidate != null) {
						try {
							JSONObject message = new JSONObject();
							message.put("sdpMid", iceCandidate.sdpMid);
							message.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
							message.put("candidate", iceCandidate.sdp);

							localCandidates.put(message);
						} catch (Exception e) {
						}
					}
				}
			});
		}
	}

	@Override
	public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
		AhoyLogger.i("AhoySession.onIceCandidatesRemoved: " + iceCandidates);
	}

	@Override
	public void onAddStream(final MediaStream mediaStream) {
		// Stores the remote stream so the remote sink methods can find its video track; null
		// streams are ignored.
		if (isAlive && this.executor != null) {
			this.executor.execute(new Runnable() {
				public void run() {
					if(mediaStream == null) {
						return;
					}

					remoteMediaStream = mediaStream;

					if (sessionInterface != null) {
						sessionInterface.sessionDidGetRemoteMediaStream(AhoySession.this, mediaStream);
					}
				}
			});
		}
	}

	@Override
	public void onRemoveStream(MediaStream mediaStream) {
	}

	@Override
	public void onDataChannel(DataChannel dataChannel) {
	}

	@Override
	public void onRenegotiationNeeded() {
	}

	@Override
	public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
	}
	// endregion

	// region SdpObserver implementation
	@Override
	public void onCreateSuccess(final SessionDescription sessionDescription) {
		// The description type follows the call direction: outgoing sessions create an OFFER,
		// incoming ones an ANSWER. Non-echotest SDP is rewritten by processSdp with bitrate and
		// forced codec, and that rewritten text is both set locally and later sent to the peer.
		if (isAlive && this.executor != null) {
			if (isOutgoing) {
				this.executor.execute(new Runnable() {
					public void run() {
						localDescription = new SessionDescription(SessionDescription.Type.OFFER, isEchotestCall ? sessionDescription.description : AhoyPeerConnectionFactory.processSdp(sessionDescription.description, videoBitrate, forcedVideoCodec));
						peerConnection.setLocalDescription(AhoySession.this, localDescription);
					}
				});
			} else {
				AhoyLogger.d("OnCreateSuccess: setting local description");
				this.executor.execute(new Runnable() {
					public void run() {
						localDescription = new SessionDescription(SessionDescription.Type.ANSWER, isEchotestCall ? sessionDescription.description : AhoyPeerConnectionFactory.processSdp(sessionDescription.description, videoBitrate, forcedVideoCodec));
						peerConnection.setLocalDescription(AhoySession.this, localDescription);
					}
				});
			}

		}
	}

	@Override
	public void onSetSuccess() {
		// Called for both local and remote descriptions, so the step is inferred from state.
		// Outgoing: no remoteDescription means the local offer was just set; otherwise the answer
		// was set, so its candidates are added and a confirm is sent. Incoming: a localDescription
		// means the local answer was set and must be sent; none means the remote offer was set and
		// an answer must be created.
		if (isAlive && this.executor != null) {
			AhoyLogger.i("onSetSuccess: isOutgoing " + isOutgoing + " remoteDescription: " + remoteDescription);
			if (isOutgoing) {
				this.executor.execute(new Runnable() {
					public void run() {
						if(remoteDescription != null) {
							if(remoteCandidates != null) {
								for(int i = 0; i < remoteCandidates.length(); i++) {
									try {
										JSONObject candidate = remoteCandidates.getJSONObject(i);
										if(candidate != null) {
											IceCandidate iceCandidate = new IceCandidate(candidate.getString("sdpMid"),
													candidate.getInt("sdpMLineIndex"), candidate.getString("candidate"));
											if(peerConnection != null) {
												peerConnection.addIceCandidate(iceCandidate);
											}
										}
									} catch(Exception e) {
									}
								}

								// Clearing the list keeps a second onSetSuccess from adding the
								// same candidates again.
								remoteCandidates = new JSONArray();
							}

							sendSessionConfirm(peerSubAddress);
						} else {
							apiManager.ahoySession = AhoySession.this;
							if (isSipCall()) {
								// SIP offers go out at once with null candidates, so the offer
								// carries no candidates key.
								localCandidates = null;

								if (!hasOfferBeenSent) {
									hasOfferBeenSent = true;
									sendSessionOffer(localDescription.description, callingParty, localCandidates);
								}
							} else {
								// Send the offer with whatever candidates were gathered if gathering does not complete in time
								iceGatheringTimeout = new Runnable() {
									public void run() {
										// Returns early when the session ended before the delay
										// ran out; otherwise sends whatever localCandidates holds,
										// unless gathering completion already sent the offer.
										if (!isAlive || executor == null)
											return;

										if (!hasOfferBeenSent) {
											hasOfferBeenSent = true;
											sendSessionOffer(localDescription.description, callingParty, localCandidates);
											localCandidates = new JSONArray();
										}

										iceGatheringTimeout = null;
									}
								};

								if (executor != null) {
									executor.schedule(iceGatheringTimeout, ICE_GATHERING_TIMEOUT);
								}
							}
						}
					}
				});
			} else {
				this.executor.execute(new Runnable() {
					public void run() {
						if(localDescription != null) {
							AhoyLogger.d("OnSetSuccess: sending answer?");
							apiManager.ahoySession = AhoySession.this;
							if (isSipCall()) {
								// SIP answers go out at once without candidates. hasAnswerBeenSent
								// is set on this path too.
								localCandidates = null;
								hasAnswerBeenSent = true;
								sendSessionAnswer(localDescription.description, localCandidates);
							} else {
								// Send the answer with whatever candidates were gathered if gathering does not complete in time
								iceGatheringTimeout = new Runnable() {
									public void run() {
										// Same early return and single-send guard as the offer
										// timeout, applied to the answer.
										if (!isAlive || executor == null)
											return;

										if (!hasAnswerBeenSent) {
											hasAnswerBeenSent = true;
											sendSessionAnswer(localDescription.description, localCandidates);
											localCandidates = new JSONArray();
										}

										iceGatheringTimeout = null;
									}
								};

								if (executor != null) {
									executor.schedule(iceGatheringTimeout, ICE_GATHERING_TIMEOUT);
								}
							}
						} else {
							AhoyLogger.d("OnSetSuccess: creating answer");
							// The remote offer was just applied; createAnswer leads back to
							// onCreateSuccess with an ANSWER.
							peerConnection.createAnswer(AhoySession.this, new MediaConstraints());
						}
					}
				});
			}
		}
	}

	@Override
	public void onCreateFailure(final String error) {
		// The interface is told of the failure before destroy nulls it; teardown is then queued
		// and the session's resources released.
		if(!isAlive || this.executor == null) {
			return;
		}

		AhoyLogger.e("AhoySession.onCreateFailure: " + error);
		if(sessionInterface != null) {
			sessionInterface.sessionDidFail(AhoySession.this);
		}
		if (this.executor != null) {
			destroyPeerConnection();
		}
		destroy();
	}

	@Override
	public void onSetFailure(final String error) {
		// Same handling as onCreateFailure, for a description that could not be applied.
		if(!isAlive) {
			return;
		}

		AhoyLogger.e("AhoySession.onSetFailure: " + error);
		if(sessionInterface != null) {
			sessionInterface.sessionDidFail(AhoySession.this);
		}
		if (this.executor != null) {
			destroyPeerConnection();
		}
		destroy();
	}
	// endregion

	// region Static session factories
	public static AhoySession createOutgoingSession(String peerAddress, boolean isAudioEnabled, boolean isVideoEnabled, JSONObject callingParty, JSONObject metaData) {
		// Only constructs; callers still set the interface and video options and call
		// startOutgoingSession.
		AhoySession session = new AhoySession(peerAddress, isAudioEnabled, isVideoEnabled, callingParty, metaData);

		return session;
	}

	public static AhoySession createEchotestSession(int duration, boolean isAudioEnabled, boolean isVideoEnabled, JSONObject callingParty, JSONObject metaData) {
		// Adds duration to metaData, creating it when null, so a caller-supplied object is
		// modified in place; the fixed peer address marks the session as an echotest.
		if(metaData == null) {
			metaData = new JSONObject();
		}

		try {
			metaData.put("duration", duration);
		} catch(JSONException e) {
		}

		AhoySession session = new AhoySession("ECHOTEST", isAudioEnabled, isVideoEnabled, callingParty, metaData);

		return session;
	}

	public static AhoySession createIncomingSessionFromSessionOffer(String peerSubAddress, JSONObject sessionOffer) {
		// Returns null when required JSON such as uuid is missing. Media flags come from the SDP
		// text: one containing m=audio but no m=video gives audio on and video off, and an offer
		// without sdp gives both off.
		try {
			String sdp = null;
			boolean isAudioEnabled = false;
			boolean isVideoEnabled = false;
			if(sessionOffer.has("sdp")) {
				sdp = sessionOffer.getString("sdp");
				AhoyLogger.d("SDP: " + sdp);

				if(sdp != null) {
					isAudioEnabled = sdp.contains("m=audio");
					isVideoEnabled = sdp.contains("m=video");
				}
			}

			// peerSubAddress is also used as peerAddress, so every reply is addressed to it.
			AhoySession session = new AhoySession(peerSubAddress, isAudioEnabled, isVideoEnabled, new JSONObject(), new JSONObject());

			if(sessionOffer.has("from")) {
				session.callingParty = sessionOffer.getJSONObject("from");
			}

			// A sip object marks the call as SIP and copies caller and callee names and numbers
			// into the party objects, plus the registration id.
			if(sessionOffer.has("sip")) {
				session.isSipCall = true;

				JSONObject sip = sessionOffer.getJSONObject("sip");

				if(sip.has("callingPartyName")) {
					session.callingParty.put("callingPartyName", sip.getString("callingPartyName"));
				}

				if(sip.has("callingPartyNumber")) {
					session.callingParty.put("callingPartyNumber", sip.getString("callingPartyNumber"));
				}

				if(sip.has("calledPartyName")) {
					session.calledParty.put("calledPartyName", sip.getString("calledPartyName"));
				}

				if(sip.has("calledPartyNumber")) {
					session.calledParty.put("calledPartyNumber", sip.getString("calledPartyNumber"));
				}

				if(sip.has("registrationId")) {
					session.sipRegistrationId = sip.getString("registrationId");
				}
			}

			session.uuid = sessionOffer.getString("uuid");

			if(sdp != null) {
				// The offer is stored before any PeerConnection exists; startIncomingSession
				// applies it.
				session.remoteDescription = new SessionDescription(SessionDescription.Type.OFFER, AhoyPeerConnectionFactory.processSdp(sdp, session.videoBitrate));
			}

			session.isOutgoing = false;
			// isAlive is set here so hangup and acknowledge act on the session before
			// startIncomingSession runs.
			session.isAlive = true;
			session.peerSubAddress = peerSubAddress;

			return session;
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	// endregion

	// region Utlitity methods
	public static void callback(String callbackName, boolean success, JSONObject arguments) {
		// Static pass-through to the shared API manager's callback.
		AhoyApiManager.getSharedInstance().callback(callbackName, success, arguments);
	}
	// endregion
}
