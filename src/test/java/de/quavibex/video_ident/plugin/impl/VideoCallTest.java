/*
 * Drives a video call built by VideoCallFactory against a local SignallingServer under Robolectric
 * and checks the states it reports. One server serves all tests and holds two callees, one that
 * queues and answers the call and one that rejects it. Each test builds an Activity with camera
 * and audio permissions and a front camera, creates the call from a VideoCallInfo carrying the
 * server's URL and key, and starts it. States reach the test through a listener that feeds a
 * blocking queue, which expect() drains while idling the main looper. The SDK is a proxy that only
 * records tracked events.
 */
package de.quavibex.video_ident.plugin.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import de.quavibex.mobile_app.sdk.CallcenterIsClosedException;
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk;
import de.quavibex.mobile_app.sdk.VideoCallInfoExpiredException;
import de.quavibex.mobile_app.sdk.domain.ETrackingEvent;
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState;
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState;
import de.quavibex.mobile_app.sdk.internal.EUserActionState;
import de.quavibex.mobile_app.sdk.domain.EUserActionTanState;
import de.quavibex.mobile_app.sdk.domain.EUserActionType;
import de.quavibex.mobile_app.sdk.domain.NamedLink;
import de.quavibex.mobile_app.sdk.domain.UserActionInfo;
import de.quavibex.mobile_app.sdk.domain.UserActionStatus;
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo;
import de.quavibex.mobile_app.sdk.domain.VideoCallSettings;
import de.quavibex.video_ident.plugin.videocall.EVideoCallState;
import de.quavibex.video_ident.plugin.videocall.IVideoCallStateListener;
import de.quavibex.video_ident.plugin.videocall.VideoOptionsConfig;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowCamera;
import org.threeten.bp.OffsetDateTime;
import org.webrtc.SurfaceViewRenderer;

import com.nornelio.sdk.AhoySdk;

import standin.ahoy.SignallingServer;

/**
 * The video call of the video product as VideoIdentActivity runs it: VideoCallFactory builds the call from the
 * call info's ahoyApiUrl/ahoyApiKey, and the call goes through com.nornelio and the org.webrtc
 * stand-in to the signalling stand-in, which plays the call centre.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VideoCallTest {

    private static SignallingServer server;

    @BeforeClass
    public static void startCallCentre() throws Exception {
        // Port 0 lets the server take a free port, which callInfo later reads back through
        // apiUrl(). The singleton set holds the same key that callInfo sends as ahoyApiKey.
        server = new SignallingServer(0, Collections.singleton("ahoy-test-key"));
        server.startAndWait();
        // This runs once before any test, so every call opened later in this JVM can reach the
        // server.
        server.trustInThisJvm();
        // queue-200000001 is the address the answering tests dial, and they expect this callee to
        // queue the call and then answer it.
        server.setCallee("queue-200000001", new SignallingServer.Callee());
        SignallingServer.Callee closed = new SignallingServer.Callee();
        // queue-closed reports one queue position and then rejects with a reason, which the client
        // reports as FAILED_HOLD_THE_LINE_TIMEOUT_REACHED.
        closed.queuePositions = 1;
        closed.rejectReason = "unavailable";
        server.setCallee("queue-closed", closed);
    }

    /** The SDK's connection is shared by the process; each test starts with a fresh one. */
    @After
    public void closeConnection() {
        AhoySdk.getSharedInstance(null).shutdown();
    }

    /**
     * trackEvent can run on a pool thread while the test reads this list, so a copy-on-write list
     * lets reads and appends overlap.
     */
    private final List<String> tracked = new CopyOnWriteArrayList<>();
    /**
     * This unbounded queue is filled by the state listener and drained by expect(), and states not
     * yet taken stay in arrival order.
     */
    private final BlockingQueue<EVideoCallState> states = new LinkedBlockingQueue<>();

    /**
     * The dynamic proxy implements the whole SDK interface, and every method returns null. A
     * method with a primitive return type would therefore throw on the unboxing.
     */
    private final IWebIdMobileAppSdk sdk = (IWebIdMobileAppSdk) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {IWebIdMobileAppSdk.class}, (proxy, method, args) -> {
                if (method.getName().equals("trackEvent")) {
                    // String.valueOf turns the event into the same text as
                    // ETrackingEvent.toString(), which is what the tests look for.
                    tracked.add(String.valueOf(args[1]));
                }
                return null;
            });

    /**
     * This builds a resumed Activity, grants CAMERA and RECORD_AUDIO, and registers camera 0 as
     * front-facing in ShadowCamera's registry.
     */
    private Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        return activity;
    }

    /**
     * The user action has ident state VIDEOCALL_PENDING, VIDEO_IDENT among its states, and id
     * 200000001. The first test reads that id back from the server's call metadata.
     */
    private static UserActionInfo userAction() {
        UserActionStatus status = new UserActionStatus(OffsetDateTime.now(), EUserActionIdentState.VIDEOCALL_PENDING, false,
                EUserActionQesState.NOT_APPLICABLE, EUserActionTanState.UNSET, null, null,
                new NamedLink(URI.create("https://localhost/entry/200000001"), null, null), 3, null, null, null,
                Collections.singleton(EUserActionState.VIDEO_IDENT), null);
        // values()[0] takes whichever type is declared first, and the action expires one day from
        // now.
        return new UserActionInfo("200000001", "4711", OffsetDateTime.now().plusDays(1), EUserActionType.values()[0],
                status, URI.create("https://localhost/"));
    }

    /**
     * VideoCallFactory reads the server address and key from the ahoyApiUrl and ahoyApiKey
     * properties. A null expiration makes createCall throw CallcenterIsClosedException, and a past
     * one throws VideoCallInfoExpiredException. The next call-centre opening is ten hours ahead.
     */
    private static VideoCallInfo callInfo(String callAddress, OffsetDateTime expiration) {
        Map<String, String> properties = new HashMap<>();
        properties.put("ahoyApiUrl", server.apiUrl());
        properties.put("ahoyApiKey", "ahoy-test-key");
        return new VideoCallInfo(callAddress, expiration, OffsetDateTime.now().plusHours(10), properties,
                new VideoCallSettings(500, 15, 640, 480));
    }

    /**
     * The listener is attached before startCall, so states reported while the call starts are not
     * missed. The call info stays valid for five minutes.
     */
    private IVideoCallStateListener start(String callAddress) throws Exception {
        Activity activity = activity();
        IVideoCallStateListener call = new VideoCallFactory().createCall(sdk, activity, userAction(),
                callInfo(callAddress, OffsetDateTime.now().plusMinutes(5)), new VideoOptionsConfig());
        // The call hands the new state first (as VideoCallViewHandler's listener reads it).
        call.addStateChangedListener((newState, oldState) -> states.add(newState));
        call.startCall(new SurfaceViewRenderer(activity), new SurfaceViewRenderer(activity));
        return call;
    }

    /** Waits for the state, running the main looper meanwhile (the call starts its session on it). */
    private void expect(EVideoCallState wanted) throws InterruptedException {
        // The budget is 15 s; at up to 50 ms per poll that is about 300 rounds. Each round first
        // idles the main looper so that posted session work runs.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            EVideoCallState state = states.poll(50, TimeUnit.MILLISECONDS);
            // Other states are taken off the queue and dropped, while states queued after a match
            // stay for the next expect. The expects must therefore follow the order the call
            // reports.
            if (state == wanted) {
                return;
            }
        }
        // fail names the state that never came within the 15 s.
        fail("no " + wanted);
    }

    /**
     * The server lives across tests, so the newest recorded call is the current test's. An empty
     * list makes get(-1) throw.
     */
    private SignallingServer.Call lastCall() {
        List<SignallingServer.Call> calls = server.calls();
        return calls.get(calls.size() - 1);
    }

    @Test
    public void callIsQueuedAnsweredAndEndedByTheAgent() throws Exception {
        start("queue-200000001");
        expect(EVideoCallState.IN_QUEUE);
        expect(EVideoCallState.CALL_GET_ANSWERED);
        expect(EVideoCallState.IN_CALL_WITH_AGENT);
        SignallingServer.Call call = lastCall();
        // The call's metadata carries the user action id under Vorgang.
        assertEquals("200000001", call.metaData.getString("Vorgang"));
        assertTrue(tracked.contains(ETrackingEvent.CALL_INITIATED.toString()));
        // Ending the call on the server side is what the client must report as HUNG_UP_BY_AGENT.
        server.terminate(call);
        expect(EVideoCallState.HUNG_UP_BY_AGENT);
    }

    @Test
    public void agentSideRejectionEndsTheCallAsHoldTheLineTimeout() throws Exception {
        start("queue-closed");
        expect(EVideoCallState.FAILED_HOLD_THE_LINE_TIMEOUT_REACHED);
    }

    @Test
    public void hangUpInTheQueueCancelsTheCall() throws Exception {
        IVideoCallStateListener call = start("queue-200000001");
        expect(EVideoCallState.IN_QUEUE);
        call.hangUp();
        expect(EVideoCallState.HUNG_UP_BY_USER);
        SignallingServer.Call serverCall = lastCall();
        // the server hears of the hang-up, and the backend of it (tracking runs on a pool thread), in their own time
        for (int i = 0; i < 50 && (serverCall.endedBy == null || !tracked.contains(ETrackingEvent.CALL_HANG_UP_BY_USER.toString())); i++) {
            Thread.sleep(100);
        }
        // The server sets endedBy to client when the hang-up came from the app side.
        assertEquals("client", serverCall.endedBy);
        assertTrue(tracked.contains(ETrackingEvent.CALL_HANG_UP_BY_USER.toString()));
    }

    @Test
    public void closedCallCentreAndExpiredCallInfoStartNoCall() throws Exception {
        Activity activity = activity();
        // With a null expiration the exception carries getNextCallcenterOpening, which is ten
        // hours ahead here.
        VideoCallInfo closed = callInfo("queue-200000001", null);
        try {
            new VideoCallFactory().createCall(sdk, activity, userAction(), closed, new VideoOptionsConfig());
            fail("call centre closed");
        } catch (CallcenterIsClosedException e) {
            assertEquals(closed.getNextCallcenterOpening(), e.getNextOpening());
        }
        try {
            // An expiration one minute in the past gives VideoCallInfoExpiredException instead,
            // and createCall returns no call.
            new VideoCallFactory().createCall(sdk, activity, userAction(),
                    callInfo("queue-200000001", OffsetDateTime.now().minusMinutes(1)), new VideoOptionsConfig());
            fail("call info expired");
        } catch (VideoCallInfoExpiredException expected) {
        }
    }
}
