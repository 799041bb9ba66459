package com.nornelio.sdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's entry point for the app: one shared object in front of the shared AhoyApiManager
 * (signalling connection and sessions) and the call audio routing.
 */
public class AhoySdk {

    /**
     * Answer of an asynchronous SDK request.
     */
    public interface AhoySdkInterface {
        void callback(boolean success, JSONObject data);
    }

    public interface AhoyCallListenerInterface {
        void incomingCallReceived(AhoySession session);

        void incomingCallCanceled(AhoySession session, boolean handledElsewhere);
    }

    public interface AhoySipRegistrationInterface {
        void sipRegistrationDidRegister(AhoySipRegistration sipRegistration);

        void sipRegistrationDidFailToRegister(String reason);

        void sipRegistrationDidUnregister(AhoySipRegistration sipRegistration);

        void sipRegistrationDidFailToUnregister(AhoySipRegistration sipRegistration, String reason);
    }

    /**
     * Created on the first getSharedInstance and then kept for the process.
     */
    private static AhoySdk instance;

    private final AhoyApiManager apiManager;
    /**
     * Stays null until an audio call finds a context.
     */
    private AhoyAudioManager audioManager;

    private AhoySdk() {
        apiManager = AhoyApiManager.getSharedInstance();
    }

    /**
     * A non-null context replaces the one the SDK uses (activities are started from it, so the
     * application context is the usual choice); null keeps the one given before.
     */
    public static AhoySdk getSharedInstance(Context context) {
        if (context != null) {
            // Runs on every call with a context, also after the instance exists.
            AhoyApiManager.init(context);
        }
        if (instance == null) {
            instance = new AhoySdk();
        }
        return instance;
    }

    /**
     * The cameras as a JSON array of {name, api, facing}. Needs a context given before.
     */
    public static JSONArray getCameras(boolean useCamera2) {
        // Uses whatever context was given last, or null if none was given.
        return AhoyPeerConnectionFactory.getCameras(AhoyApiManager.staticContext, useCamera2);
    }

    /**
     * Base URL of the signalling websocket; the API key is appended to it as it is.
     */
    public void setApiUrl(String apiUrl) {
        apiManager.setApiUrl(apiUrl);
    }

    public void setApiKey(String apiKey) {
        apiManager.setApiKey(apiKey);
    }

    /**
     * Connects to the signalling server and asks for an identity; the callback tells whether that
     * worked ({"error": ...} when the connection failed).
     */
    public void initializeWithCallback(AhoySdkInterface callback) {
        apiManager.initializeWithCallback(callback);
    }

    public AhoySession getIncomingSessionByUuid(String uuid) {
        return apiManager.getIncomingSessionByUuid(uuid);
    }

    /**
     * Closes the signalling connection and gives the call audio back.
     */
    public void shutdown() {
        // Audio is given back before the connection closes.
        abandonAudioFocus();
        apiManager.shutdown();
    }

    private AhoyAudioManager audioManager() {
        // Built once. It keeps the context from that moment, so a later context does not reach it.
        if (audioManager == null && AhoyApiManager.staticContext != null) {
            audioManager = new AhoyAudioManager(AhoyApiManager.staticContext);
        }
        return audioManager;
    }

    /**
     * Call audio to the speaker phone for a video call and to the earpiece for an audio call,
     * unless a headset or Bluetooth is there.
     */
    public void requestAudioFocus(boolean isVideoCall) {
        requestAudioFocus(isVideoCall ? AhoyAudioManager.AudioDevice.SPEAKER_PHONE : AhoyAudioManager.AudioDevice.EARPIECE, null);
    }

    public void requestAudioFocus(AhoyAudioManager.AudioDevice defaultAudioDevice, AhoyAudioManager.AudioManagerEvents audioManagerEvents) {
        AhoyAudioManager manager = audioManager();
        if (manager == null) {
            AhoyLogger.e("AhoySdk.requestAudioFocus: no context");
            return;
        }
        // While running, only the listener changes. The new default device is ignored until stop
        // and a new start.
        manager.start(defaultAudioDevice, audioManagerEvents);
    }

    public void abandonAudioFocus() {
        // Does not create a manager, so this is a no-op if audio was never requested.
        if (audioManager != null) {
            audioManager.stop();
        }
    }

    public void selectAudioDevice(AhoyAudioManager.AudioDevice audioDevice) {
        AhoyAudioManager manager = audioManager();
        if (manager == null) {
            AhoyLogger.e("AhoySdk.selectAudioDevice: no context");
            return;
        }
        manager.selectAudioDevice(audioDevice);
    }
}
