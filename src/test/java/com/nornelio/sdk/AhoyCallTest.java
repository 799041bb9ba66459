/*
 * Drives outgoing calls through the SDK's shared instance against a local SignallingServer and
 * checks the session events in the order they arrive. Each session callback becomes a string in
 * one queue, and expect reads that queue forward until the wanted event, dropping the ones before
 * it. The server is started once with two callees: one that queues and answers, and one that
 * rejects. Each test ends by shutting down the shared connection. The server's record of each call
 * shows what the client sent and who ended it.
 */
package com.nornelio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.Camera;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowCamera;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;

import standin.ahoy.SignallingServer;

/**
 * An outgoing video call through AhoySdk/AhoySession against the signalling stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AhoyCallTest {

    /**
     * One server serves every test in the class, and its list of calls grows across tests.
     */
    private static SignallingServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // key1 is the only API key the server is given, and the reconnect test relies on any other
        // key being refused.
        server = new SignallingServer(0, Collections.singleton("key1"));
        server.startAndWait();
        server.trustInThisJvm();
        // The tests expect calls to "agents" to report queue positions 2, then 1, and then an
        // answer.
        SignallingServer.Callee answering = new SignallingServer.Callee();
        server.setCallee("agents", answering);
        SignallingServer.Callee busy = new SignallingServer.Callee();
        // With rejectReason set, a call to "closed" is refused, and the session reports
        // "rejected:unavailable".
        busy.queuePositions = 1;
        busy.rejectReason = "unavailable";
        server.setCallee("closed", busy);
    }

    /** The SDK's connection is shared by the process; each test starts with a fresh one. */
    @After
    public void closeConnection() {
        AhoySdk.getSharedInstance(null).shutdown();
    }

    /**
     * The SDK's callback threads fill this queue while the test thread drains it through expect.
     * Events left unread by one test belong to that test's instance only.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    /**
     * Each callback is recorded as a short string. The echo test and remote media status callbacks
     * record nothing, so no test can wait for them.
     */
    private final AhoySessionInterface recorder = new AhoySessionInterface() {
        public void sessionDidGetLocalMediaStream(AhoySession s, MediaStream m) { events.add("local"); }
        public void sessionDidNotGetLocalMediaStream(AhoySession s, Exception e) { events.add("noLocal"); }
        public void sessionDidGetRemoteMediaStream(AhoySession s, MediaStream m) { events.add("remote"); }
        public void sessionDidGetRejected(AhoySession s, String reason) { events.add("rejected:" + reason); }
        public void sessionDidGetAnswered(AhoySession s, JSONObject d) { events.add("answered"); }
        public void sessionDidGetTerminated(AhoySession s) { events.add("terminated"); }
        public void sessionDidGetCanceled(AhoySession s) { events.add("canceled"); }
        public void sessionDidGetHandledElsewhere(AhoySession s) { events.add("elsewhere"); }
        public void sessionDidEstablishMediaLayer(AhoySession s) { events.add("media"); }
        public void sessionDidDisconnectMediaLayer(AhoySession s) { events.add("disconnected"); }
        public void sessionDidFailToEstablishMediaLayer(AhoySession s) { events.add("mediaFailed"); }
        public void sessionDidFail(AhoySession s) { events.add("failed"); }
        // optInt gives 0 when the progress data has no position, so such an update is recorded as
        // "queue:0".
        public void sessionIsProgressing(AhoySession s, JSONObject p) { events.add("queue:" + p.optInt("position")); }
        public void sessionDidGetAcknowledged(AhoySession s) { events.add("ack"); }
        public void sessionDidCompleteEchotest(AhoySession s, JSONObject r) { }
        public void sessionDidChangeRemoteMediaStatus(AhoySession s, boolean a, boolean v) { }
    };

    private AhoySession call(String callee) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Robolectric's camera shadow is given a front camera at index 0, so the session has a
        // camera to capture from.
        ShadowCamera.addCameraInfo(0, front);
        AhoyPeerConnectionFactory.init(app, EglBase.create(), false, true, 7);
        AhoySdk sdk = AhoySdk.getSharedInstance(app);
        sdk.setApiUrl(server.apiUrl());
        sdk.setApiKey("key1");
        BlockingQueue<Boolean> init = new LinkedBlockingQueue<>();
        sdk.initializeWithCallback((success, data) -> init.add(success));
        // initializeWithCallback reports on another thread, so the test waits up to 10 s for its
        // result. A null from poll, meaning a timeout, fails the assertEquals just as false does.
        assertEquals(Boolean.TRUE, init.poll(10, TimeUnit.SECONDS));

        AhoySession session = AhoySession.createOutgoingSession(callee, true, true, new JSONObject(),
                new JSONObject().put("Vorgang", "123456789"));
        session.setVideoOptions(true, "640x480@15", 800, 3, true);
        session.setSessionInterface(recorder);
        // The audio device callback adds "audio:<device>" events, and expect skips over them.
        session.startOutgoingSession((device, available) -> events.add("audio:" + device));
        return session;
    }

    /**
     * Events before the wanted one are discarded. For example, expect("queue:1") after
     * expect("queue:2") passes only if queue:1 arrives later. Each poll waits up to 10 s, so one
     * expect can take longer than 10 s in all if other events keep arriving.
     */
    private void expect(String event) throws InterruptedException {
        String e;
        do {
            e = events.poll(10, TimeUnit.SECONDS);
            if (e == null) {
                throw new AssertionError("no " + event);
            }
        } while (!e.equals(event));
    }

    /**
     * This is the most recent call the server has recorded. With no recorded calls, calls.size() -
     * 1 is -1 and get throws.
     */
    private SignallingServer.Call lastCall() {
        List<SignallingServer.Call> calls = server.calls();
        return calls.get(calls.size() - 1);
    }

    @Test
    public void answeredCallRunsUntilTheAgentEndsIt() throws Exception {
        call("agents");
        expect("local");
        expect("queue:2");
        expect("queue:1");
        expect("answered");
        expect("media");
        SignallingServer.Call call = lastCall();
        assertEquals("123456789", call.metaData.getString("Vorgang"));
        // sessionConfirm may reach the server after the client reports the media layer, so this
        // waits up to 50 × 100 ms = 5 s for it.
        for (int i = 0; i < 50 && !call.received.contains("sessionConfirm"); i++) {
            Thread.sleep(100);
        }
        assertTrue(call.received.contains("sessionConfirm"));
        server.terminate(call);
        expect("terminated");
    }

    /** The capture threads of the process (one per local video, named as createLocalMedia names it). */
    private static long captureThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("CaptureThread")).count();
    }

    @Test
    public void endedCallLeavesNoCaptureThread() throws Exception {
        // Threads that earlier tests left behind are counted first, so only threads added by this
        // call can make the test fail.
        long before = captureThreads();
        call("agents");
        expect("answered");
        server.terminate(lastCall());
        expect("terminated");
        // Capture threads may stop after "terminated" is reported, so the count gets up to 5 s to
        // fall back to the starting number.
        for (int i = 0; i < 50 && captureThreads() > before; i++) {
            Thread.sleep(100);
        }
        assertTrue(captureThreads() + " capture threads, " + before + " before the call", captureThreads() <= before);
    }

    @Test
    public void rejectedCallReportsTheReason() throws Exception {
        call("closed");
        expect("rejected:unavailable");
    }

    @Test
    public void hangUpWhileQueuedCancelsTheCall() throws Exception {
        AhoySession session = call("agents");
        // The hang-up comes while the server still has the call queued, before any answer.
        expect("queue:2");
        session.hangup();
        expect("terminated");
        SignallingServer.Call call = lastCall();
        // The server may record the end after the client reports "terminated", so this polls up to
        // 5 s for endedBy.
        for (int i = 0; i < 50 && call.endedBy == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("client", call.endedBy);
        assertTrue(call.received.contains("sessionCancel"));
    }

    @Test
    public void initializingAgainAfterTheServerClosedTheConnectionConnectsAnew() throws Exception {
        AhoySdk sdk = AhoySdk.getSharedInstance(RuntimeEnvironment.getApplication());
        sdk.setApiUrl(server.apiUrl());
        // This key is not in the server's key set, so the first initialization is expected to lose
        // its connection.
        sdk.setApiKey("unknown");
        sdk.initializeWithCallback((success, data) -> { });
        // the server closes the connection of an unknown key
        Thread.sleep(2000);
        sdk.setApiKey("key1");
        BlockingQueue<Boolean> init = new LinkedBlockingQueue<>();
        // A success here, within 10 s, shows the second initialization opened a new connection
        // instead of reusing the closed one.
        sdk.initializeWithCallback((success, data) -> init.add(success));
        assertEquals(Boolean.TRUE, init.poll(10, TimeUnit.SECONDS));
    }
}
