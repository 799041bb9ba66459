/*
 * Keeps one shared WebSocket connection, obtained through getOrCreate, that sends
 * MessagePack-encoded requests and relies on WebSocketEventListener to set connected and pass
 * incoming frames to observers. sendRequest transmits only once connected, and otherwise just
 * records the last non-reconnect request with its session state. A reconnect request arms a timer
 * that closes the main activity and stops services unless a message, connect, disconnect or close
 * cancels it first. An abort request blocks all later sends until the next connect.
 */
package de.valvidex.core.network;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;

import de.valvidex.ai.websocket.DeviceFeature;
import de.valvidex.ai.websocket.Platform;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.StartRequest;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.WebSocketRequest;
import de.valvidex.ai.websocket.messagepack.MessagePackHelper;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.CollectionUtils;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.IDnowReadIDVizHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import okio.ByteString;

public final class WebSocketClient2 implements Connectable {

    public WebSocket webSocket;
    // OkHttpClient for the WebSocket
    public OkHttpClient httpClient;
    public WebSocketEventListener socketListener;
    public ArrayList listeners;
    public final Handler handler = new Handler(Looper.myLooper());
    public String token;
    public WebSocketRequest pendingRequest;
    public SessionState sessionState;
    public Runnable offlineCallback;
    /**
     * Set by disconnect and cleared by connect; while it is true, a socket failure does not
     * trigger a reconnect.
     */
    public boolean manualDisconnect = false;
    public boolean connected = false;
    /**
     * Stays true after the socket opens and is cleared only by initialize, disconnect, queue
     * overflow, close or failure, so connect() ignores repeated calls in between.
     */
    public boolean connecting = false;

    public final Runnable reconnectTask = this::scheduleReset;
    public static WebSocketClient2 instance;
    /**
     * Set once an ABORT request passes through sendRequest and cleared by connect; while it is
     * set, sendRequest drops everything.
     */
    public final AtomicBoolean abortRequested = new AtomicBoolean(false);

    public WebSocketClient2(String token) {
        initialize(token);
    }

    /**
     * Returns the existing instance untouched for the same token; a different token reinitializes
     * it, giving a new HTTP client, a new event listener and an empty observer list.
     */
    public static WebSocketClient2 getOrCreate(String token) {
        if (instance == null) {
            instance = new WebSocketClient2(token);
        } else if (!Objects.equals(token, instance.token)) {
            instance.initialize(token);
        }
        return instance;
    }

    public void initialize(String token) {
        httpClient = new OkHttpClient.Builder()
                .pingInterval(5, TimeUnit.SECONDS)
                .build();
        socketListener = new WebSocketEventListener(this);
        listeners = new ArrayList<>();
        this.token = token;
        pendingRequest = null;
        sessionState = null;
        offlineCallback = null;
        manualDisconnect = false;
        connected = false;
        connecting = false;
    }

    /**
     * Runs on the main thread via scheduleReset: force-closes the main activity when one exists,
     * then stops the orchestrator's services.
     */
    public static void resetSession() {
        IDnowOrchestrator iDnowOrchestrator = IDnowOrchestrator.getInstance();
        if (iDnowOrchestrator.mainActivity != null) {
            iDnowOrchestrator.mainActivity.forceCloseActivity();
        }
        iDnowOrchestrator.stopServices();
    }

    public void scheduleReset() {
        new Handler(Looper.getMainLooper()).post(WebSocketClient2::resetSession);
    }

    public void disconnect() {
        manualDisconnect = true;
        connected = false;
        connecting = false;
        if (webSocket == null) {
            return;
        }
        webSocket.close(1001, "Manual disconnect");
        webSocket = null;
        offlineCallback = null;
        handler.removeCallbacks(reconnectTask);
    }

    public static int requestCounter = 0;

    /**
     * The counter is static and guarded by the class lock, so ids stay unique across instances and
     * reinitialization; the first id is 1.
     */
    public int nextRequestId() {
        synchronized (WebSocketClient2.class) {
            return ++requestCounter;
        }
    }

    public void sendStartRequest() {
        StartRequest startRequest;
        boolean oldSDK = false;

        String status = CaptureSession.getInstance().status;

        // Versions below 2.12.0, or ones that cannot be parsed, get a start request without platform and features
        if (!CollectionUtils.isEmpty(status)) {
            try {
                String[] statusParts = status.split("\\.");
                int[] deprecatedSDKVersion = {2, 12, 0};

                if (statusParts != null && statusParts.length == 3) {
                    // Parts are compared left to right against 2.12.0 and the first differing part
                    // decides: "2.11.5" stops at 11 < 12 (old), "3.0.0" stops at 3 > 2 (current),
                    // and "2.12.0" matches every part and counts as current.
                    for (int i = 0; i < deprecatedSDKVersion.length; i++) {
                        int statusPart = Integer.parseInt(statusParts[i]);

                        if (statusPart == deprecatedSDKVersion[i])
                            continue;

                        if (statusPart <= deprecatedSDKVersion[i])
                            oldSDK = true;

                        break;
                    }
                } else {
                    // A status with other than three dot-separated parts, such as "2.12", is
                    // treated as old.
                    oldSDK = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A non-numeric part makes parseInt throw, which also falls back to the old
                // request.
                oldSDK = true;
            }
        } else
            oldSDK = true;

        if (oldSDK) {
            startRequest = RequestFactory.createStartRequest(nextRequestId(), token, null, null);
        } else {
            // Security-feature and liveness recording are always offered; OTP and NFC are added
            // only when the configured steps or the hardware support them.
            ArrayList<DeviceFeature> deviceFeatures = new ArrayList<>();
            deviceFeatures.add(DeviceFeature.SECURITY_FEATURE_RECORDING);
            deviceFeatures.add(DeviceFeature.LIVENESS_RECORDING);

            List<String> steps = AppConfig.getInstance().steps;
            if (steps != null && steps.contains(DeviceFeature.OTP_AUTH.name())) {
                deviceFeatures.add(DeviceFeature.OTP_AUTH);
            }

            // NFC is offered only when the device has an adapter and the helper reports the
            // reading component as available.
            final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(IDnowOrchestrator.getAppContext());

            if (nfcAdapter != null) {
                if (IDnowReadIDVizHelper.INSTANCE.isReadIDNFCAvailable()) {
                    deviceFeatures.add(DeviceFeature.NFC);
                }
            }

            Platform platform;
            String packageName;
            // Two specific host package names, or a missing context, select ANDROID_IDNOW; every
            // other host app reports ANDROID_SDK.
            if (IDnowOrchestrator.getAppContext() != null &&
                    !(packageName = IDnowOrchestrator.getAppContext().getPackageName()).equals("io.idnow.autoident") &&
                    !packageName.equals("de.valvidex.androidaidemo")) {
                platform = Platform.ANDROID_SDK;
            } else {
                platform = Platform.ANDROID_IDNOW;
            }

            startRequest = RequestFactory.createStartRequest(nextRequestId(), token, platform, deviceFeatures);
        }
        // Going through sendRequest with state START keeps this as the pending request even when
        // the socket is not yet connected.
        sendRequest(startRequest, SessionState.START);
    }

    public boolean sendRequest(WebSocketRequest request, SessionState state) {
        if (abortRequested.get()) {
            return false;
        }
        // The ABORT request itself is still sent; only the requests after it are refused.
        if (request.getCommand() != null && request.getCommand().equals(Command.ABORT)) {
            abortRequested.set(true);
        }
        String commandName = request.getCommand() == null ? "null" : request.getCommand().toString();
        String stateName = state == null ? "null" : state.toString();
        boolean sent = false;
        try {
            byte[] packedMessage = MessagePackHelper.packRequest(request);

            // Outgoing queue would grow too large: drop the message or the connection
            if (webSocket.queueSize() + packedMessage.length >= 19922944) {
                if (state != null && state == SessionState.FRONT_SECURITY_FEATURE) {
                    return false;
                }
                webSocket.cancel();
                connecting = connected = false;
                return false;
            }

            // Reconnect requests are not stored as pending; instead they restart the timer that
            // resets the session if no message arrives within reconnectTimeout milliseconds, or
            // 30000 when it is unset.
            if (Command.RECONNECT != request.getCommand()) {
                pendingRequest = request;
                sessionState = state;
            } else {
                handler.removeCallbacks(reconnectTask);
                Integer countW = AppConfig.getInstance().reconnectTimeout;
                handler.postDelayed(reconnectTask, countW == null ? 30000 : countW);
            }
            // While not connected nothing is transmitted and the method returns false, though a
            // non-reconnect request has already been recorded as pending.
            if (connected) {
                sent = webSocket.send(ByteString.of(packedMessage));
            }
        } catch (Exception exception) {
            System.out.println(exception.getMessage());
        }
        return sent;
    }

    public void connect() {
        // Cancels a running reconnect timer before the new attempt and clears manualDisconnect, so
        // later failures reconnect again.
        handler.removeCallbacks(reconnectTask);
        manualDisconnect = false;
        Context appContext = IDnowOrchestrator.getAppContext();
        if (IDnowCommonUtils.isNetworkAvailable(appContext)) {
            Request request = new Request.Builder()
                    .url(EnvironmentConfig.resolveUrl(IDnowOrchestrator.config.transactionNumber, 2))
                    .build();

            // Returns while an earlier attempt or open socket still has connecting set, so only
            // one socket is created per attempt.
            if (connecting) {
                return;
            }

            webSocket = httpClient.newWebSocket(request, socketListener);
            connecting = true;
            abortRequested.set(false);

        } else if (offlineCallback != null) {
            // When offline, no socket is created and the optional offline callback runs instead.
            offlineCallback.run();
        }
    }
}
