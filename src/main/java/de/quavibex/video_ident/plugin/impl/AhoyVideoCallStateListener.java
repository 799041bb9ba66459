/*
 * Wraps an outgoing video-ident call on the Ahoy SDK behind the IVideoCallStateListener interface,
 * and turns SDK session callbacks into EVideoCallState changes, hold-the-line progress and
 * audio-device events for registered listeners. The constructor checks its arguments and prepares
 * the EGL context, the peer connection factory and the shared SDK. startCall then checks state,
 * permissions and call expiry, binds the two renderers and initializes the SDK asynchronously,
 * creating and starting the session in its callback. The inner MyAhoySessionInterface receives
 * session events and drives the state. User hang-up, remote termination, rejections and media
 * disconnects all converge on mainHangUp, which uses the hangUpAlreadyCalled flag to decide
 * whether to track, hang up and clean up. cleanUp releases sinks, renderers and EGL, then shuts
 * down the session and SDK on the UI thread, after which camera and torch calls no longer find a
 * session.
 */
package de.quavibex.video_ident.plugin.impl;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.nornelio.sdk.AhoyAudioManager;
import com.nornelio.sdk.AhoyPeerConnectionFactory;
import com.nornelio.sdk.AhoySdk;
import com.nornelio.sdk.AhoySession;
import com.nornelio.sdk.AhoySessionInterface;

import de.quavibex.mobile_app.sdk.AssertNotNullArgumentException;
import de.quavibex.mobile_app.sdk.CallcenterIsClosedException;
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk;
import de.quavibex.mobile_app.sdk.VideoCallInfoExpiredException;
import de.quavibex.mobile_app.sdk.domain.ETrackingEvent;
import de.quavibex.mobile_app.sdk.domain.UserActionInfo;
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo;
import de.quavibex.mobile_app.sdk.impl.TrackEventAsyncTask;
import de.quavibex.mobile_app.sdk.internal.IAppIdentifierProvider;
import de.quavibex.mobile_app.sdk.internal.impl.AndroidAppIdentifierProvider;
import de.quavibex.video_ident.plugin.CameraNotFoundException;
import de.quavibex.video_ident.plugin.videocall.Camera;
import de.quavibex.video_ident.plugin.videocall.CameraSwitchHandler;
import de.quavibex.video_ident.plugin.videocall.EAudioDevice;
import de.quavibex.video_ident.plugin.videocall.ECameraApiVersion;
import de.quavibex.video_ident.plugin.videocall.ECameraFacingType;
import de.quavibex.video_ident.plugin.videocall.EVideoCallState;
import de.quavibex.video_ident.plugin.videocall.HoldTheLineProgress;
import de.quavibex.video_ident.plugin.videocall.IHoldTheLineProgressChangedListener;
import de.quavibex.video_ident.plugin.videocall.IVideoCallAudioDeviceChangedListener;
import de.quavibex.video_ident.plugin.videocall.IVideoCallStateChangedListener;
import de.quavibex.video_ident.plugin.videocall.IVideoCallStateListener;
import de.quavibex.video_ident.plugin.videocall.VideoOptionsConfig;

import io.sentry.android.core.SentryLogcatAdapter;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.OffsetDateTime;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * Holds one call's lifecycle: startCall accepts only NEW, and the state moves on as session
 * callbacks arrive. Both the SDK callbacks and the UI-thread tasks posted to context read and
 * write the fields below.
 */
class AhoyVideoCallStateListener implements IVideoCallStateListener {

    /**
     * Tag for every Log and Sentry message written here.
     */
    private final static String LOGTAG = "videowrap:i ";

    /**
     * Keys of the session metadata JSON built in startCall's success callback; the values come
     * from the action id and the app identifier provider.
     */
    private static final String CALL_META_APP = "app";
    private static final String CALL_META_OS = "os";
    private static final String CALL_META_DEVICE = "device";
    private static final String CALL_META_VORGANG = "Vorgang";

    /**
     * Non-null only from a successful SDK initialization until cleanUp's UI-thread task shuts it
     * down; the camera, torch and hang-up code treats null as no live session.
     */
    private AhoySession ahoySession;
    /**
     * Shared SDK instance obtained from the application context; it is configured with key and URL
     * in the constructor and shut down by cleanUp.
     */
    private final AhoySdk ahoySdk;
    /**
     * Single callback object, attached to the session when the session is created and detached
     * again in cleanUp before shutdown.
     */
    private final MyAhoySessionInterface myAhoySessionInterface;

    /**
     * Listener lists are filled through the add and remove methods, which skip duplicates, and are
     * walked in registration order when an event fires.
     */
    private final ArrayList<IVideoCallStateChangedListener> stateChangedListeners;
    private final List<IHoldTheLineProgressChangedListener> holdTheLineProgressChangedListeners;
    private final List<IVideoCallAudioDeviceChangedListener> audioDeviceChangedListeners;

    /**
     * Used for permission checks, the app identifier provider and runOnUiThread.
     */
    private final Activity context;
    /**
     * Renderers passed to startCall: set there after init, then released and nulled in cleanUp,
     * which also makes the video sinks drop their frames.
     */
    private SurfaceViewRenderer localVideoView = null;
    private SurfaceViewRenderer remoteVideoView = null;

    /**
     * Sinks created when the session delivers the local and remote streams; they forward frames to
     * the renderers above and are removed in cleanUp.
     */
    private VideoSink localVideoSink = null;
    private VideoSink remoteVideoSink = null;

    /**
     * Current call state, changed only through setVideoCallState so that listeners see each
     * transition.
     */
    private EVideoCallState videoCallState;
    /**
     * Last parsed queue progress; it stays null until the first valid progress JSON arrives.
     */
    private HoldTheLineProgress holdTheLineProgress;

    private final IWebIdMobileAppSdk mobileAppSdk;
    private final UserActionInfo userActionInfo;
    private final VideoCallInfo videoCallInfo;

    /**
     * Constant true, so the microphone permission is always required alongside the camera.
     */
    private final boolean mAudioEnabled = true;
    /**
     * isFrontFacingCamera and currentFacing are flipped together by the no-argument switchCamera;
     * switching with an explicit camera updates neither.
     */
    private boolean isFrontFacingCamera = true;

    private final IAppIdentifierProvider appIdentifierProvider;

    /**
     * One EGL context shared by the peer connection factory and both renderers; cleanUp releases
     * it and sets it to null.
     */
    private EglBase eglBase;

    private ECameraFacingType currentFacing = ECameraFacingType.FRONT;

    /**
     * Set by whichever hang-up path runs first (user, remote termination or internal failure), so
     * tracking and the hang-up state happen once.
     */
    private Boolean hangUpAlreadyCalled = false;

    AhoyVideoCallStateListener(IWebIdMobileAppSdk mobileAppSdk,
                               URI apiUri,
                               String apiKey,
                               Activity context,
                               UserActionInfo userActionInfo,
                               VideoCallInfo videoCallInfo,
                               VideoOptionsConfig videoOptionsConfig
    ) {

        ahoySession = null;
        videoCallState = EVideoCallState.NEW;
        holdTheLineProgress = null;

        // Each required argument is checked in parameter order; the first null one throws
        // AssertNotNullArgumentException naming that argument.
        if (mobileAppSdk == null) {
            throw new AssertNotNullArgumentException("mobileAppSdk");
        }
        if (apiUri == null) {
            throw new AssertNotNullArgumentException("apiUri");
        }
        if (apiKey == null) {
            throw new AssertNotNullArgumentException("apiKey");
        }
        if (context == null) {
            throw new AssertNotNullArgumentException("context");
        }
        if (userActionInfo == null) {
            throw new AssertNotNullArgumentException("userActionInfo");
        }
        if (videoCallInfo == null) {
            throw new AssertNotNullArgumentException("videoCallInfo");
        }
        if (videoOptionsConfig == null) {
            throw new AssertNotNullArgumentException("videoOptionsConfig");
        }

        this.mobileAppSdk = mobileAppSdk;
        this.userActionInfo = userActionInfo;
        this.videoCallInfo = videoCallInfo;

        this.context = context;
        // Created here because the factory below needs it, and startCall later initializes both
        // renderers against it.
        eglBase = EglBase.create();

        // The factory's last argument is 1 when raw microphone input is configured and 7
        // otherwise.
        int audioOutputMode;
        if (videoOptionsConfig.isUseRawMicrophoneAudioInput()) {
            audioOutputMode = 1;
        } else {
            audioOutputMode = 7;
        }

        // Initializes the peer connection factory with this EGL context and with the hardware
        // encoder and echo-canceller choices from videoOptionsConfig.
        AhoyPeerConnectionFactory.init(
                context,
                eglBase,
                videoOptionsConfig.isUseHardwareVideoEncoder(),
                videoOptionsConfig.isUseHardwareEchoCanceller(),
                audioOutputMode
        );

        // Configures the shared SDK with this call's key and URL before startCall initializes it.
        ahoySdk = AhoySdk.getSharedInstance(context.getApplicationContext());
        ahoySdk.setApiKey(apiKey);
        ahoySdk.setApiUrl(apiUri.toString());

        myAhoySessionInterface = new MyAhoySessionInterface();

        stateChangedListeners = new ArrayList<>();
        holdTheLineProgressChangedListeners = new ArrayList<>();
        audioDeviceChangedListeners = new ArrayList<>();

        // Supplies the app, platform and device names for the session metadata.
        this.appIdentifierProvider = new AndroidAppIdentifierProvider(context);
    }

    /**
     * Listeners are compared with contains, so adding one twice keeps a single entry; the other
     * two lists follow the same pattern.
     */
    @Override
    public void addStateChangedListener(IVideoCallStateChangedListener listener) {
        if (!this.stateChangedListeners.contains(listener)) {
            this.stateChangedListeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    @Override
    public void removeStateChangedListener(IVideoCallStateChangedListener listener) {
        if (this.stateChangedListeners.contains(listener)) {
            this.stateChangedListeners.remove(listener);
        }
    }

    @Override
    public void addHoldTheLineProgressChangedListener(IHoldTheLineProgressChangedListener listener) {
        if (!this.holdTheLineProgressChangedListeners.contains(listener)) {
            this.holdTheLineProgressChangedListeners.add(listener);
        }
    }

    @Override
    public void removeHoldTheLineProgressChangedListener(IHoldTheLineProgressChangedListener listener) {
        if (this.holdTheLineProgressChangedListeners.contains(listener)) {
            this.holdTheLineProgressChangedListeners.remove(listener);
        }
    }

    @Override
    public void addVideoCallAudioDeviceChangedListener(IVideoCallAudioDeviceChangedListener listener) {
        if (!this.audioDeviceChangedListeners.contains(listener)) {
            this.audioDeviceChangedListeners.add(listener);
        }
    }

    @Override
    public void removeVideoCallAudioDeviceChangedListener(IVideoCallAudioDeviceChangedListener listener) {
        if (this.audioDeviceChangedListeners.contains(listener)) {
            this.audioDeviceChangedListeners.remove(listener);
        }
    }

    @Override
    public void startCall(SurfaceViewRenderer localVideoRenderer,
                          SurfaceViewRenderer remoteVideoRenderer) throws CallcenterIsClosedException,
            VideoCallInfoExpiredException {
        // The checks run in a fixed order and each throws before anything is started: state NEW,
        // camera and microphone permissions, a missing expiration date, then expiry against the
        // current time.
        if (videoCallState != EVideoCallState.NEW) {
            throw new IllegalStateException("Not in state EVideoCallState.NEW");
        }

        // The message lists the missing permissions in camera, microphone order; for example, with
        // both missing it contains [android.permission.CAMERA, android.permission.RECORD_AUDIO].
        if (!hasPermissions()) {
            List<String> missingPermissions = getMissingPermissions();
            throw new SecurityException("Permissions " + missingPermissions.toString() + "not granted");
        }

        // A null expiration date is read as a closed call center, and the exception carries the
        // next opening time.
        if (videoCallInfo.getExpirationDate() == null) {
            throw new CallcenterIsClosedException(videoCallInfo.getNextCallcenterOpening());
        }

        // A call info whose expiration lies in the past is rejected; one expiring exactly now
        // still passes, since isAfter is strict.
        if (OffsetDateTime.now().isAfter(videoCallInfo.getExpirationDate())) {
            throw new VideoCallInfoExpiredException();
        }

        // Both renderers are bound to the shared EGL context before the SDK starts, so the sinks
        // created later can draw into them.
        localVideoRenderer.init(eglBase.getEglBaseContext(), null);
        this.localVideoView = localVideoRenderer;

        remoteVideoRenderer.init(eglBase.getEglBaseContext(), null);
        this.remoteVideoView = remoteVideoRenderer;

        // CALL_INITIATED is tracked before the asynchronous init; an init that fails later adds
        // CALL_INIT_FAILED.
        TrackEventAsyncTask.Companion.trackEvent(
                mobileAppSdk,
                userActionInfo,
                ETrackingEvent.CALL_INITIATED,
                videoCallInfo.getCallAddress()
        );

        // Initialization finishes in this callback: b reports success, and on failure jsonObject
        // is read for an error entry.
        ahoySdk.initializeWithCallback(new AhoySdk.AhoySdkInterface() {
            @Override
            public void callback(boolean b, JSONObject jsonObject) {
                if (!b) {
                    // If the error entry is missing or unreadable, the message stays unknown
                    // error.
                    String msg = "unknown error";
                    try {
                        msg = "init. error: " + jsonObject.getString("error");
                    } catch (JSONException ignore) { }
                    Log.d(LOGTAG, msg);

                    TrackEventAsyncTask.Companion.trackEvent(
                            mobileAppSdk,
                            userActionInfo,
                            ETrackingEvent.CALL_INIT_FAILED,
                            msg
                    );

                    // cleanUp runs before the state change, so listeners that see FAILED_INIT find
                    // the renderers and EGL already released.
                    cleanUp();
                    setVideoCallState(EVideoCallState.FAILED_INIT);
                } else {
                    // Any exception while filling the metadata is swallowed so the call still
                    // proceeds, and keys already put stay in the object.
                    JSONObject sessionMetaObject = new JSONObject();

                    try {
                        sessionMetaObject.put(CALL_META_VORGANG, userActionInfo.getActionId());
                        sessionMetaObject.put(CALL_META_APP, appIdentifierProvider.getAppIdentifier()
                                .getAppName()
                        );
                        sessionMetaObject.put(CALL_META_OS, appIdentifierProvider.getAppIdentifier()
                                .getPlatformName()
                        );
                        sessionMetaObject.put(CALL_META_DEVICE, appIdentifierProvider.getAppIdentifier()
                                .getDeviceName()
                        );
                    } catch (Exception ignore) { }

                    // Creates the outgoing session to the call address, with the metadata as the
                    // last argument.
                    ahoySession = AhoySession.createOutgoingSession(
                            videoCallInfo.getCallAddress(),
                            true,
                            true,
                            new JSONObject(),
                            sessionMetaObject
                    );
                    // Attached before the session starts, so MyAhoySessionInterface receives its
                    // events.
                    ahoySession.setSessionInterface(myAhoySessionInterface);

                    // Builds width x height @ fps from the call settings; for example, 1280, 720
                    // and 30 give 1280x720@30.
                    String videoResolutionString = String.format(
                            "%dx%d@%d",
                            videoCallInfo.getSettings().getWidth(),
                            videoCallInfo.getSettings().getHeight(),
                            videoCallInfo.getSettings().getFramePerSecond()
                    );

                    // Applies the resolution string and the kilobit rate from the settings; the
                    // remaining arguments are fixed values.
                    ahoySession.setVideoOptions(
                            true,
                            videoResolutionString,
                            videoCallInfo.getSettings().getKiloBitsPerSecond(),
                            3,
                            true
                    );

                    // The session is started on the UI thread, and the null check there covers a
                    // cleanUp that shut the session down before this task ran.
                    context.runOnUiThread(
                            () -> {
                                if (ahoySession != null) {
                                    // The audio callback forwards the current and available
                                    // devices to handleAudioDeviceCallback.
                                    ahoySession.startOutgoingSession(
                                            (audioDevice, availableAudioDevices) ->
                                                    AhoyVideoCallStateListener.this.handleAudioDeviceCallback(
                                                            audioDevice,
                                                            availableAudioDevices
                                                    )
                                    );
                                }
                            }
                    );
                }
            }
        });
    }

    @Override
    public EVideoCallState getState() {
        return videoCallState;
    }

    /**
     * Null until a progress event carrying both position and averageWaiting has been parsed.
     */
    @Override
    public HoldTheLineProgress getHoldTheLineProgress() {
        return holdTheLineProgress;
    }

    /**
     * Each SDK camera entry must have name, api and facing. Facing is upper-cased with Locale.ROOT
     * before valueOf, so front becomes FRONT.
     */
    @Override
    public Camera[] getAvailableCameras() throws IllegalStateException, CameraNotFoundException {
        List<Camera> cameraList = new ArrayList<>();

        // Cameras are listed only while a session exists; before a successful init, or after
        // cleanUp, this throws with the current state in the message.
        if (ahoySession == null) {
            throw new IllegalStateException("getAvailableCameras " + videoCallState);
        }

        JSONArray jsonCameras = AhoySdk.getCameras(true);

        for (int i = 0; i < jsonCameras.length(); ++i) {
            JSONObject currentCamera;
            try {
                currentCamera = jsonCameras.getJSONObject(i);
                cameraList.add(new Camera(currentCamera.getString("name"),
                        ECameraApiVersion.valueOf(currentCamera.getInt("api")),
                        ECameraFacingType.valueOf(currentCamera.getString("facing").toUpperCase(Locale.ROOT))
                ));
            } catch (JSONException e) {
                // One unreadable entry fails the whole call, and the cameras read so far are
                // discarded. A facing name with no matching enum constant raises
                // IllegalArgumentException from valueOf instead.
                throw new CameraNotFoundException("Cannot read available camera!");
            }
        }

        return cameraList.toArray(new Camera[0]);
    }

    /**
     * Toggles between front and back. It acts only while currentFacing matches isFrontFacingCamera
     * and more than one camera exists, picks the first camera of the opposite facing, then flips
     * both fields. For example, facing FRONT with cameras [front, back] picks index 1 and leaves
     * currentFacing BACK.
     */
    @Override
    public void switchCamera() throws IllegalStateException, CameraNotFoundException {
        Camera[] availableCameras = getAvailableCameras();
        if (currentFacing == getFacingType(isFrontFacingCamera) &&
                getAvailableCameras().length > 1) {
            int correctCamera = 0;
            while (correctCamera < getAvailableCameras().length) {
                if (availableCameras[correctCamera].getFacingType() ==
                        getFacingType(!isFrontFacingCamera)) {
                    break;
                }
                correctCamera++;
            }
            // Reaching the end of the array means no opposite-facing camera was found, so nothing
            // is switched and both fields stay.
            if (correctCamera < getAvailableCameras().length) {
                switchCamera(availableCameras[correctCamera], null);
                // The fields are flipped after switchCamera returns; if it throws, they keep the
                // old facing.
                currentFacing = getFacingType(!isFrontFacingCamera);
                isFrontFacingCamera = !isFrontFacingCamera;
            }
        }
    }

    /**
     * Maps the boolean front flag to FRONT, and anything else to BACK.
     */
    private ECameraFacingType getFacingType(boolean isFrontFacing) {
        if (isFrontFacing) {
            return ECameraFacingType.FRONT;
        } else {
            return ECameraFacingType.BACK;
        }
    }

    @Override
    public void switchCamera(Camera camera, CameraSwitchHandler cameraSwitchHandler)
            throws IllegalStateException {
        // The camera null check comes before the session check, so a null camera throws even when
        // there is no session.
        if (camera == null) {
            throw new AssertNotNullArgumentException("camera");
        }

        if (ahoySession == null) {
            throw new IllegalStateException("switchCamera " + videoCallState);
        }

        // Without a handler, the one-argument SDK overload is used; otherwise the WebRTC handler
        // below forwards completion and errors to the plugin's own handler.
        if (cameraSwitchHandler == null) {
            ahoySession.switchCamera(camera.getDeviceName());
        } else {
            ahoySession.switchCamera(camera.getDeviceName(), new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean b) {
                    cameraSwitchHandler.onCameraSwitchDone(b);
                }

                @Override
                public void onCameraSwitchError(String s) {
                    cameraSwitchHandler.onCameraSwitchError(s);
                }
            });
        }
    }

    @Override
    public void setTorchMode(boolean isTurnOn)
            throws IllegalStateException, UnsupportedOperationException {
        // Needs a live session like the camera methods; the torch request itself goes straight to
        // the session.
        if (ahoySession == null) {
            throw new IllegalStateException("setTorchMode " + videoCallState);
        }
        ahoySession.setTorchMode(isTurnOn);
    }

    /**
     * Runs when the remote side terminates the session. The state becomes HUNG_UP_BY_AGENT before
     * mainHangUp, which relies on that state to only clean up rather than send a hang-up to a
     * session that has already ended.
     */
    private void hangUpByTermination() {
        if (!hangUpAlreadyCalled) {
            hangUpAlreadyCalled = true;

            TrackEventAsyncTask.Companion.trackEvent(
                    mobileAppSdk,
                    userActionInfo,
                    ETrackingEvent.CALL_INTERRUPTED,
                    videoCallInfo.getCallAddress()
            );
            setVideoCallState(EVideoCallState.HUNG_UP_BY_AGENT);
            mainHangUp(null);
        }
    }

    /**
     * User hang-up: it tracks CALL_HANG_UP_BY_USER and sets HUNG_UP_BY_USER. mainHangUp then sees
     * the flag already set and a state other than HUNG_UP_BY_AGENT, so it sends the session
     * hang-up and cleans up. Later calls do nothing.
     */
    @Override
    public void hangUp() throws IllegalStateException {
        if (!hangUpAlreadyCalled) {
            hangUpAlreadyCalled = true;
            TrackEventAsyncTask.Companion.trackEvent(
                    mobileAppSdk,
                    userActionInfo,
                    ETrackingEvent.CALL_HANG_UP_BY_USER,
                    videoCallInfo.getCallAddress()
            );
            setVideoCallState(EVideoCallState.HUNG_UP_BY_USER);
            mainHangUp(null);
        }
    }

    @Override
    public void switchAudioDevice(EAudioDevice newDevice) {
        // Maps the plugin device to the SDK enum and selects it on the shared SDK; this needs no
        // session, since it goes to the SDK rather than ahoySession.
        ahoySdk.selectAudioDevice(convertAudioDevice(newDevice));
    }

    /**
     * Main hang up routine
     * Be careful, there is more than one call of hangUp in source code
     *
     * If usedByInternals is not null it is an internal call with an error
     */
    private void mainHangUp(EVideoCallState usedByInternals) {

        // The log shows whether a session still exists, and logWhoCalledMe adds the caller's
        // frame.
        Log.d(LOGTAG, "hangUp called ahoySession:" + ((ahoySession == null) ? "null" : "not null"));
        logWhoCalledMe();

        // ahoySession becomes null only once cleanUp's UI-thread task has run, so this catches
        // hang-ups arriving after that point.
        if (ahoySession == null) {
            // already cleaned up by an earlier hang up
            return;
        }

        // Internal failures with the four listed states take this branch only while no hang-up has
        // run: they track CALL_INTERRUPTED, clean up, then set the failure state. A null argument
        // never matches, so the user, agent and disconnect paths fall through.
        if (!hangUpAlreadyCalled && (
                usedByInternals == EVideoCallState.FAILED_CALL_ADDRESS_NOT_FOUND ||
                        usedByInternals == EVideoCallState.FAILED_HOLD_THE_LINE_TIMEOUT_REACHED ||
                        usedByInternals == EVideoCallState.FAILED_INTERNAL_ERROR ||
                        usedByInternals == EVideoCallState.FAILED_UNKNOWN_ERROR)
        ) {

            TrackEventAsyncTask.Companion.trackEvent(
                    mobileAppSdk,
                    userActionInfo,
                    ETrackingEvent.CALL_INTERRUPTED,
                    videoCallInfo.getCallAddress()
            );
            hangUpAlreadyCalled = true; // prevents a later hang up by the user from running again
            cleanUp();
            setVideoCallState(usedByInternals);

        }
        else if (videoCallState == EVideoCallState.HUNG_UP_BY_AGENT) {
            // The remote termination has already ended the session, so only local resources are
            // released and no hang-up is sent.
            cleanUp();
        } else {
            // not called from internal
            internalHangUp();
        }
    }

    /**
     * Sends the session hang-up if a session is still set, then always runs cleanUp, which also
     * clears the renderers and EGL when the session is already gone.
     */
    private void internalHangUp() {
        Log.d(LOGTAG, "internalHangUp called ahoySession:" + ((ahoySession == null) ? "null" : "not null"));

        if (ahoySession != null) {
            ahoySession.hangup();
        }

        cleanUp();
    }

    private boolean hasPermissions() {
        // With mAudioEnabled true, this needs both microphone and camera permission.
        return (mAudioEnabled ? hasMicPermission() : true ) && hasCamPermission();
    }

    /**
     * Releases resources in order: SDK sinks, renderers, the EGL context, then the session and SDK
     * on the UI thread. It does not change videoCallState, so callers set the state themselves.
     * Each step nulls its field, so a repeated call skips what is already released.
     */
    private void cleanUp() {
        Log.d(LOGTAG, "cleanUp called");
        logWhoCalledMe();

        if (localVideoSink != null) {
            ahoySession.removeLocalVideoSink(localVideoSink);
            localVideoSink = null;
        }

        if (remoteVideoSink != null) {
            ahoySession.removeLocalVideoSink(remoteVideoSink);
            remoteVideoSink = null;
        }

        if (localVideoView != null) {
            localVideoView.release();
            localVideoView = null;
        }

        if (remoteVideoView != null) {
            remoteVideoView.release();
            remoteVideoView = null;
        }

        // A RuntimeException from release is logged, and finally still nulls eglBase, so a second
        // cleanUp does not try again.
        if (eglBase != null) {
            try {
                eglBase.release();
            } catch (RuntimeException runtimeException) {
                Log.d(LOGTAG, runtimeException.getMessage());
            } finally {
                eglBase = null;
            }
        }

        // The session interface is detached before shutdown so later session events no longer
        // reach this object. ahoySession is nulled here, and that is the field mainHangUp and the
        // camera methods check.
        context.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (ahoySession != null) {
                            ahoySession.setSessionInterface(null);
                            ahoySession.shutdown();
                            ahoySession = null;
                        }
                        if (ahoySdk != null) {
                            ahoySdk.shutdown();
                        }
                    }
                }
        );
    }

    private void setVideoCallState(EVideoCallState newState) {
        EVideoCallState oldState = videoCallState;

        // Setting the current state again is ignored, so repeated SDK events such as progress
        // updates notify listeners only on a real change.
        if (newState == oldState) {
            return;
        }

        videoCallState = newState;

        Log.d(LOGTAG, "setVideoCallState old=" + oldState + " new=" + newState);

        try {
            // Listeners receive the new state, then the old. An exception from one is logged and
            // ends the loop, so the listeners after it miss this transition.
            for (IVideoCallStateChangedListener listener : this.stateChangedListeners) {
                listener.stateChanged(videoCallState, oldState);
            }
        } catch (Exception e) {
            SentryLogcatAdapter.e(LOGTAG, "setVideoCallState old=" + oldState + " new=" + newState);
        }
    }

    /**
     * Parses position and averageWaiting from the SDK's progress JSON; for example, position 3 and
     * averageWaiting 120 give HoldTheLineProgress(120, 3), with the waiting value first.
     */
    private void setHoldTheLineProgress(JSONObject newProgress) {
        HoldTheLineProgress progressNew = null;

        if (newProgress != null) {
            try {
                int position = newProgress.getInt("position");
                int averageWaiting = newProgress.getInt("averageWaiting");

                progressNew = new HoldTheLineProgress(averageWaiting, position);
            } catch (JSONException e) {
                // A missing or non-integer key leaves progressNew null, so no event is sent and
                // the stored progress stays.
                SentryLogcatAdapter.e(LOGTAG,
                        "setHoldTheLineProgress cannot read progress JSON: " + e.getMessage());
            }
        }

        HoldTheLineProgress progressOld = this.holdTheLineProgress;

        if (progressNew == null) {
            // we don't send a progress changed event if the new progress is null
            return;
        } else if (progressNew.equals(progressOld)) {
            // if the new hold the line progress is equal to the old one we don't send any event
            return;
        } else if (progressOld != null && progressOld.equals(progressNew)) {
            return;
        }

        // Stored before notifying, so getHoldTheLineProgress already returns the new value during
        // listener calls.
        this.holdTheLineProgress = progressNew;

        try {
            // Listeners get the new progress, then the old, which is null on the first update. As
            // with states, one throwing listener stops the loop.
            for (IHoldTheLineProgressChangedListener listener : this.holdTheLineProgressChangedListeners) {
                listener.progressChanged(
                        progressNew,
                        progressOld
                );
            }
        } catch (Exception e) {
            SentryLogcatAdapter.e(
                    LOGTAG,
                    "setHoldTheLineProgress old=" + progressOld + " new= " + progressNew
            );
        }
    }

    /**
     * The camera is checked first, then the microphone only when audio is enabled; the list is
     * empty when everything is granted.
     */
    private List<String> getMissingPermissions() {
        List<String> missingPermissions = new ArrayList<>();

        if (!hasCamPermission()) {
            missingPermissions.add(Manifest.permission.CAMERA);
        }

        if (mAudioEnabled && !hasMicPermission()) {
            missingPermissions.add(Manifest.permission.RECORD_AUDIO);
        }

        return missingPermissions;
    }

    private boolean hasMicPermission() {
        // Any result other than PERMISSION_GRANTED counts as missing; the camera check below works
        // the same way.
        int result = PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        return result == PermissionChecker.PERMISSION_GRANTED;
    }

    private boolean hasCamPermission() {
        int result = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA);
        return result == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Logs the stack frame at index 4 of the current thread's trace, a few levels above this
     * method, to show which path led to the hang-up or cleanup that called it.
     */
    private void logWhoCalledMe() {
        StackTraceElement[] whoCalledMe = Thread.currentThread().getStackTrace();
        Log.d(LOGTAG, "wcm: " + whoCalledMe[4].toString());
    }

    /**
     * Receives the SDK session events and maps them to states. Rejections, remote termination and
     * a media-layer disconnect also start a hang-up, while the other failures only set a failure
     * state.
     */
    private class MyAhoySessionInterface implements AhoySessionInterface {

        @Override
        public void sessionDidNotGetLocalMediaStream(AhoySession session, Exception e) {
            //TODO No Local MediaStream available -> Audio Recording?
            Log.d(LOGTAG, "sessionDidNotGetLocalMediaStream");
            setVideoCallState(EVideoCallState.FAILED_UNKNOWN_ERROR);
        }

        @Override
        public void sessionDidGetLocalMediaStream(AhoySession session, MediaStream localMediaStream) {
            Log.d(LOGTAG, "sessionDidGetLocalMediaStream");

            // The sink checks localVideoView on every frame, so once cleanUp nulls the view,
            // frames are dropped instead of drawn.
            localVideoSink = new VideoSink() {
                @Override
                public void onFrame(VideoFrame videoFrame) {
                    if (localVideoView != null) {
                        localVideoView.onFrame(videoFrame);
                    }
                }
            };

            if (localVideoSink != null) {
                session.addLocalVideoSink(localVideoSink);
            }

            setVideoCallState(EVideoCallState.MEDIA_STREAM_LOCAL_CREATED);
        }

        @Override
        public void sessionDidFail(AhoySession session) {
            Log.d(LOGTAG, "sessionDidFail");
            setVideoCallState(EVideoCallState.FAILED_UNKNOWN_ERROR);
        }

        @Override
        public void sessionDidGetRejected(AhoySession session, String reason) {

            // A Java switch on a null String throws NullPointerException, so null is replaced by a
            // string that lands in the unknown-error case.
            if (reason == null) {
                reason = "null";
            }

            Log.d(LOGTAG, "sessionDidGetRejected reason:" + reason);

            // internal_error, not_found and unavailable map to their own failure states, and any
            // other reason becomes FAILED_UNKNOWN_ERROR. Each goes through mainHangUp, which sets
            // the state only if no hang-up has run before.
            switch(reason) {
                case "internal_error":
                    mainHangUp(EVideoCallState.FAILED_INTERNAL_ERROR);
                    break;
                case "not_found":
                    mainHangUp(EVideoCallState.FAILED_CALL_ADDRESS_NOT_FOUND);
                    break;
                case "unavailable":
                    mainHangUp(EVideoCallState.FAILED_HOLD_THE_LINE_TIMEOUT_REACHED);
                    break;
                case "null":
                default:
                    mainHangUp(EVideoCallState.FAILED_UNKNOWN_ERROR);
                    break;
            }
        }

        @Override
        public void sessionDidGetAnswered(AhoySession session, JSONObject peer) {
            Log.d(LOGTAG, "sessionDidGetAnswered peer:" + ((peer == null) ? "null" : peer.toString()));
            setVideoCallState(EVideoCallState.CALL_GET_ANSWERED);
        }

        @Override
        public void sessionDidChangeRemoteMediaStatus(AhoySession session, boolean audio, boolean video) {
            Log.d(LOGTAG, String.format("Remote media elements active: Audio: %s Video: %s",
                    String.valueOf(audio), String.valueOf(video)));
        }

        @Override
        public void sessionDidGetRemoteMediaStream(AhoySession session, MediaStream remoteMediaStream) {
            Log.d(LOGTAG, "sessionDidGetRemoteMediaStream");

            // Same frame-dropping check as the local sink, here for the remote renderer.
            remoteVideoSink = new VideoSink() {
                @Override
                public void onFrame(VideoFrame videoFrame) {
                    if (remoteVideoView != null) {
                        remoteVideoView.onFrame(videoFrame);
                    }
                }
            };

            if (remoteVideoSink != null) {
                session.addRemoteVideoSink(remoteVideoSink);
            }

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

            // MEDIA_STREAM_REMOTE_CREATED is set only after the sink is registered.
            setVideoCallState(EVideoCallState.MEDIA_STREAM_REMOTE_CREATED);
        }

        @Override
        public void sessionDidGetCanceled(AhoySession session) {
            Log.d(LOGTAG, "sessionDidGetCanceled");
        }

        @Override
        public void sessionIsProgressing(AhoySession session, JSONObject progress) {
            Log.d(LOGTAG, "sessionIsProgressing progress: " + (progress == null ? "null" : progress.toString()));

            // Every progress event sets IN_QUEUE; after the first one, setVideoCallState ignores
            // it and only the progress may change.
            setVideoCallState(EVideoCallState.IN_QUEUE);
            setHoldTheLineProgress(progress);
        }

        @Override
        public void sessionDidGetTerminated(AhoySession session) {
            Log.d(LOGTAG, "sessionDidGetTerminated");
            // Termination by the far side is handled once, through the hangUpAlreadyCalled flag.
            hangUpByTermination();
        }

        @Override
        public void sessionDidGetHandledElsewhere(AhoySession session) {
            Log.d(LOGTAG, "sessionDidGetHandledElsewhere");
        }

        @Override
        public void sessionDidGetAcknowledged(AhoySession session) {
            Log.d(LOGTAG, "sessionDidGetAcknowledged");
        }

        public void sessionDidGetConfirmed(AhoySession session) {
            Log.d(LOGTAG, "sessionDidGetConfirmed");
        }

        @Override
        public void sessionDidEstablishMediaLayer(AhoySession session) {
            Log.d(LOGTAG, "sessionDidEstablishMediaLayer");
            // An established media layer is reported as being in the call with the agent.
            setVideoCallState(EVideoCallState.IN_CALL_WITH_AGENT);
        }

        @Override
        public void sessionDidFailToEstablishMediaLayer(AhoySession session) {
            Log.d(LOGTAG, "sessionDidFailToEstablishMediaLayer");
            setVideoCallState(EVideoCallState.FAILED_UNKNOWN_ERROR);
        }

        @Override
        public void sessionDidDisconnectMediaLayer(AhoySession session) {
            Log.d(LOGTAG, "sessionDidDisconnectMediaLayer");
            // The state becomes CALL_DISCONNECTED first. mainHangUp(null) then sends the session
            // hang-up and cleans up without setting hangUpAlreadyCalled, so a later hangUp still
            // tracks and sets its state.
            setVideoCallState(EVideoCallState.CALL_DISCONNECTED);
            mainHangUp(null);
        }

        @Override
        public void sessionDidCompleteEchotest(AhoySession session, JSONObject echotest) {
            // not used
        }
    }

    /**
     * Passes the SDK's current device and available devices to the audio listeners. Null or empty
     * input, or having no listeners, ends early without an event.
     */
    private void handleAudioDeviceCallback(
            AhoyAudioManager.AudioDevice audioDevice,
            Set<AhoyAudioManager.AudioDevice> availableAudioDevices
    ) {

        if (audioDevice == null || availableAudioDevices == null || availableAudioDevices.isEmpty()) {
            return;
        }

        if (audioDeviceChangedListeners == null || audioDeviceChangedListeners.isEmpty()) {
            return;
        }

        EAudioDevice videoCallAudioDevice = convertAudioDevice(audioDevice);
        // A set is used, so SDK devices that map to the same plugin value appear once.
        Set<EAudioDevice> videoCallAvailableAudioDevices = new HashSet<>();

        for (AhoyAudioManager.AudioDevice currentAudioDevice : availableAudioDevices) {
            EAudioDevice newCurrentAudioDevice = convertAudioDevice(currentAudioDevice);
            videoCallAvailableAudioDevices.add(newCurrentAudioDevice);
        }

        for (IVideoCallAudioDeviceChangedListener listener : audioDeviceChangedListeners) {
            listener.onAudioDeviceChanged(
                    videoCallAudioDevice,
                    videoCallAvailableAudioDevices
            );
        }
    }

    /**
     * Maps SDK devices to plugin devices one to one, with EARPIECE becoming EARPIECE_SPEAKER. A
     * constant not listed leaves null, and a null argument throws NullPointerException from the
     * switch.
     */
    private EAudioDevice convertAudioDevice(AhoyAudioManager.AudioDevice audioDevice) {
        EAudioDevice videoCallAudioDevice = null;

        switch (audioDevice) {
            case SPEAKER_PHONE: {
                videoCallAudioDevice = EAudioDevice.SPEAKER_PHONE;
                break;
            }
            case WIRED_HEADSET: {
                videoCallAudioDevice = EAudioDevice.WIRED_HEADSET;
                break;
            }
            case EARPIECE: {
                videoCallAudioDevice = EAudioDevice.EARPIECE_SPEAKER;
                break;
            }
            case BLUETOOTH: {
                videoCallAudioDevice = EAudioDevice.BLUETOOTH;
                break;
            }
            case NONE: {
                videoCallAudioDevice = EAudioDevice.NONE;
                break;
            }
        }

        return videoCallAudioDevice;
    }

    /**
     * Reverse of the mapping above, used by switchAudioDevice; the same null rules apply.
     */
    private AhoyAudioManager.AudioDevice convertAudioDevice(EAudioDevice audioDevice) {
        AhoyAudioManager.AudioDevice ahoyAudioDevice = null;

        switch (audioDevice) {
            case SPEAKER_PHONE: {
                ahoyAudioDevice = AhoyAudioManager.AudioDevice.SPEAKER_PHONE;
                break;
            }
            case WIRED_HEADSET: {
                ahoyAudioDevice = AhoyAudioManager.AudioDevice.WIRED_HEADSET;
                break;
            }
            case EARPIECE_SPEAKER: {
                ahoyAudioDevice = AhoyAudioManager.AudioDevice.EARPIECE;
                break;
            }
            case BLUETOOTH: {
                ahoyAudioDevice = AhoyAudioManager.AudioDevice.BLUETOOTH;
                break;
            }
            case NONE: {
                ahoyAudioDevice = AhoyAudioManager.AudioDevice.NONE;
                break;
            }
        }

        return ahoyAudioDevice;
    }
}
