/*
 * Keeps one WebSocket connection to the API for the whole process, exchanges JSON requests and
 * events over it, and tracks at most one call session at a time. Each outgoing request gets a
 * random UUID, and its callback is stored under that UUID in requestCallbacks. An incoming message
 * is parsed in onMessage and routed by handleMessage to identity handling or to the webrtc and sip
 * handlers, which look the UUID up and fire the callback once. Socket writes are queued on the
 * LooperExecutor thread. Call screens are started by Intent with a second UUID, and that UUID
 * comes back through callback().
 */
package com.nornelio.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nornelio.sdk.util.LooperExecutor;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AhoyApiManager {

    private static final int WS_RECONNECT_INTERVAL = 3000;
    private static final int WS_CONNECT_TIMEOUT = 10000;

    private String apiUrl;
    private String apiKey;
    /**
     * Filled from a successful identityResponse and sent back in every later identityRequest, so a
     * new connection asks for the same identity.
     */
    private String address;
    private String session;
    /**
     * Built as address + "_" + session; for example, address "a1" and session "s1" give "a1_s1".
     * sessionConfirm compares its address against this value, ignoring case, to decide whether
     * this device took the call.
     */
    private String subAddress;
    private LooperExecutor executor;
    /**
     * The only session tracked. Handlers act on it only when its uuid matches the event's uuid,
     * ignoring case, and a new sessionOffer that arrives while it is set is rejected as busy.
     */
    protected AhoySession ahoySession;
    /**
     * Keyed by the request UUID. An entry is removed when the matching response arrives and its
     * callback is non-null, so an entry whose response never comes stays in the map.
     */
    private Map<String,AhoySdk.AhoySdkInterface> requestCallbacks;
    private AhoyWebSocketClient ahoyWebSocketClient;
    /**
     * Holds the caller of the pending connect attempt until onOpen or onError. It is cleared after
     * use, so that caller hears the outcome once.
     */
    private AhoySdk.AhoySdkInterface connectCallback;
    private boolean isConnecting = false;
    private boolean isConnected = false;
    protected static Context staticContext;
    /**
     * Keyed by the callback UUID that is passed to call activities as the "callbackUuid" extra.
     * This map is separate from requestCallbacks, which holds socket request UUIDs.
     */
    private Map<String,AhoySdk.AhoySdkInterface> callbacks;
    private static AhoyApiManager instance;
    /**
     * Keyed by the registration id that the server returns in a successful registerResponse.
     */
    private Map<String,AhoySipRegistration> sipRegistrations;
    private AhoySdk.AhoyCallListenerInterface callListenerInterface;
    /**
     * TURN settings from the last successful identity response that carried "turn". A later
     * response without that field leaves the older value in place.
     */
    private JSONObject turn;

    /**
     * The maps and the executor are not created here but in getSharedInstance, so they are set
     * only on the instance that method builds.
     */
    protected AhoyApiManager() {
        ahoyWebSocketClient = null;
    }

    /**
     * Builds the instance on the first call, creates its callback maps and executor, and starts
     * the executor so that queued runnables are run.
     */
    public static AhoyApiManager getSharedInstance(){

        if( instance == null ){
            instance = new AhoyApiManager();
            instance.requestCallbacks = new HashMap<String,AhoySdk.AhoySdkInterface>();
            instance.callbacks = new HashMap<String,AhoySdk.AhoySdkInterface>();
            instance.sipRegistrations = new HashMap<String,AhoySipRegistration>();
            instance.executor = new LooperExecutor();
            instance.executor.requestStart();
        }

        return instance;

    }

    /**
     * The context supplies the package name for identity requests and Intents and is used for
     * startActivity. If it is null, an identity request fails inside its catch block and
     * callAddress throws.
     */
    public static void init( Context context ){
        staticContext = context;
    }

    protected void setApiUrl( String apiUrl ){

        AhoyLogger.i("setApiUrl: " + apiUrl);
        this.apiUrl = apiUrl;

    }

    protected void setApiKey( String apiKey ){

        // Logs only whether a key is present, so the key's value never reaches the log.
        AhoyLogger.i("setApiKey: " + (apiKey != null ? "<set>" : "null"));
        this.apiKey = apiKey;

    }

    /**
     * Runs on the executor thread, so sends go out in the order they were queued. Any exception,
     * including one from a client that is still null, is dropped, and the caller gets no sign of
     * it.
     */
    protected void sendMessage(final String payload ){

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AhoyLogger.d("sendMessage: " + payload.length() + " chars");
                    ahoyWebSocketClient.send(payload);
                } catch ( Exception e ){}
            }
        });

    }

    /**
     * Returns the current session only when its uuid equals the argument, ignoring case. It
     * returns null when there is no session, when the uuid differs, or when the argument is null.
     */
    protected AhoySession getSessionByUuid( String uuid ){

        if( ahoySession != null && ahoySession.uuid.equalsIgnoreCase(uuid) ){
            return ahoySession;
        } else {
            return null;
        }

    }

    /**
     * Leaves a different current session untouched, so a late removal for an earlier call cannot
     * clear a newer one.
     */
    protected void removeSessionByUuid( String uuid ){

        AhoyLogger.i("AhoyApiManager.removeSessionByUuid: " + uuid + " ahoySession " + ahoySession );
        if( ahoySession != null && ahoySession.uuid.equalsIgnoreCase(uuid) ){
            ahoySession = null;
        }

    }

    protected void setCallListenerInterface( AhoySdk.AhoyCallListenerInterface callListenerInterface ){

        this.callListenerInterface = callListenerInterface;

    }

    /**
     * Marks the manager disconnected at once on the calling thread. The client is closed and
     * dropped later on the executor thread, after any sends that are already queued.
     */
    public void destroy() {
        AhoyLogger.i("AhoyApiManager: destroy()");
        isConnected = false;


        if( executor != null ) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                        try {
                            if (ahoyWebSocketClient != null) {
                                ahoyWebSocketClient.close();
                                ahoyWebSocketClient = null;
                            }

                        } catch ( Exception e ){
                        }
                }
            });

        }
    }

    /**
     * When already connected, this only sends a new identity request on the open socket. Otherwise
     * it builds a client for apiUrl followed directly by apiKey, with no separator added, and
     * starts the connect. The result arrives later in onOpen or onError.
     */
    private void connectWebSocket(final AhoySdk.AhoySdkInterface callbackInterface) {

        AhoyLogger.i("websocket: connecting to " + apiUrl);
        AhoyLogger.i("websocket: isConnected: " + isConnected);
        if( isConnected ){

            sendIdentityRequest( callbackInterface );

        }
        else {

            // Stored in a field because the result comes later, through onOpen or onError.
            connectCallback = callbackInterface;

            try {

                String url = apiUrl + apiKey;
                ahoyWebSocketClient = new AhoyWebSocketClient(new AhoyWebSocketClientInterface() {
                    @Override
                    public void onOpen() {

                        AhoyLogger.i("websocket.onOpen:");
                        // An identity request is sent on every open, using any stored address and
                        // session, and the pending connect callback receives its response.
                        isConnected = true;
                        sendIdentityRequest( connectCallback );
                        connectCallback = null;


                    }

                    // A close marks the manager disconnected but leaves the client reference.
                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        isConnected = false;
                    }

                    @Override
                    public void onError(Exception ex) {

                        // Only a pending connect attempt hears about errors. An error after a
                        // successful open reaches no caller.
                        if( connectCallback != null ){

                            JSONObject err = new JSONObject();
                            try {
                                err.put("error",ex.toString());
                            } catch (JSONException jsonException) {}

                            connectCallback.callback(false, err);
                            connectCallback = null;
                        }

                    }

                    @Override
                    public void onMessage(String message) {
                        // A message that is not valid JSON, or that lacks a field a handler reads
                        // with getString or getJSONObject, raises JSONException. The error is
                        // logged here and that message is dropped.
                        try {
                            JSONObject json = new JSONObject( message );
                            handleMessage( json );
                        } catch (JSONException e) {
                            AhoyLogger.e("AhoyApiManager.onMessage: exception: " + e.toString());
                        }

                    }


                }, URI.create(url));


                AhoyLogger.i("websocket: will call connect");

                ahoyWebSocketClient.connect();


                AhoyLogger.i("websocket: did call connect");

            } catch (Exception ex) {

                // Also catches a malformed URL from URI.create and errors thrown by connect, and
                // reports them in the same {"error": text} shape as onError.
                AhoyLogger.e("AhoyApiManager.connectWebsocket:  error " + ex.toString());

                if (connectCallback != null) {
                    JSONObject err = new JSONObject();
                    try { err.put("error",ex.toString()); } catch (JSONException jsonException) { }
                    connectCallback.callback(false, err);
                    connectCallback = null;
                }
            }

        }

    }

    /**
     * Each call makes a new Timer, whose own thread runs connectWebSocket(null) after timeout
     * milliseconds, outside the executor. If that throws, another attempt is scheduled with the
     * same delay.
     */
    private void scheduleReconnect(final int timeout ){

        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                AhoyLogger.i("websocket: reconnecting...");
                try {
                    connectWebSocket(null);
                } catch (Exception e) {
                    scheduleReconnect(timeout);
                }
            }
        };
        new Timer().schedule( task, timeout);
    }

    /**
     * Builds {uuid, identityRequest: {address?, session?, bundle, device}}. The device part holds
     * the OS name and the Build fields.
     */
    private void sendIdentityRequest(final AhoySdk.AhoySdkInterface callback ){

        AhoyLogger.i("websocket: sendIdentityRequest" );


        try {

            String uuid = UUID.randomUUID().toString();
            JSONObject message = new JSONObject();
            JSONObject identityRequest = new JSONObject();
            if( this.address != null ) identityRequest.put("address",this.address);
            if( this.session != null ) identityRequest.put("session",this.session);
            identityRequest.put( "bundle", staticContext.getPackageName() );

            JSONObject device = new JSONObject();
            device.put("os","android");
            device.put("manufacturer", Build.MANUFACTURER);
            device.put("model", Build.MODEL);
            device.put("product", Build.PRODUCT);
            device.put("version", Build.VERSION.RELEASE );

            identityRequest.put( "device", device );

            message.put("uuid", uuid);
            message.put("identityRequest", identityRequest);
            // The callback is stored before the send, so a fast response can find it. A null
            // callback is stored too, and handleMessage then skips it.
            requestCallbacks.put(uuid, callback);

            sendMessage( message.toString() );

        } catch (Exception e) {
            e.printStackTrace();
            AhoyLogger.e( "websocket: exception:  " +  e.toString() );
        }

    }

    /**
     * Returns null until an identity response has carried a "turn" object.
     */
    protected JSONObject getTurnConfig(){

        return turn;

    }

    /**
     * Wraps the payload as {uuid, messageRequest: {to, message}} with a new UUID. A callback is
     * stored only when it is non-null, so a request without a callback leaves no map entry.
     */
    protected void sendMessageRequest( String to, JSONObject payload, final AhoySdk.AhoySdkInterface callback ){

        try {

            String uuid = UUID.randomUUID().toString();
            JSONObject message = new JSONObject();
            JSONObject messageRequest = new JSONObject();
            messageRequest.put( "to", to );
            messageRequest.put( "message", payload );
            message.put("uuid", uuid);
            message.put("messageRequest", messageRequest );

            if( callback != null ) requestCallbacks.put(uuid, callback);

            sendMessage( message.toString() );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same envelope as sendMessageRequest, but the caller supplies the UUID. The SIP
     * payload carries that UUID too, so the server's registerResponse.uuid can be matched in
     * handleSip.
     */
    protected void sendSipRequest(String to, JSONObject payload, final String uuid, final AhoySdk.AhoySdkInterface callback ){

        try {

            JSONObject message = new JSONObject();
            JSONObject messageRequest = new JSONObject();
            messageRequest.put( "to", to );
            messageRequest.put( "message", payload );
            message.put("uuid", uuid);
            message.put("messageRequest", messageRequest );

            if( callback != null ) requestCallbacks.put(uuid, callback);

            sendMessage( message.toString() );

            AhoyLogger.i("sending: " + uuid);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nests the reject as {webrtc: {sessionReject: {uuid, reason?, destroySession}}} and sends it
     * to the given address without a callback.
     */
    protected void sendSessionReject( String to, String uuid, String reason, boolean destroySession ){

        try {

            JSONObject message = new JSONObject();
            JSONObject webrtc = new JSONObject();
            JSONObject sessionReject = new JSONObject();
            sessionReject.put("uuid",uuid);
            if( reason != null ) sessionReject.put("reason",reason);
            sessionReject.put("destroySession", destroySession);
            webrtc.put("sessionReject",sessionReject);
            message.put("webrtc", webrtc);

            sendMessageRequest( to, message, null );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the keys in a fixed order, and only the first key found is handled, even if the
     * message has several. Apart from sessionOffer, each branch acts only when its nested uuid
     * matches the current session. The parameter "to" holds the sender's address.
     */
    private void handleWebrtc(JSONObject json, String to ) throws JSONException {

        String uuid = null;
        if( json.has("uuid") ) uuid = json.getString("uuid");

        if( json.has("sessionReject") ){

            JSONObject sessionReject = json.getJSONObject("sessionReject");

            String uuidReject = sessionReject.getString("uuid");

            if( ahoySession != null && ahoySession.uuid.equalsIgnoreCase(uuidReject) ){

                ahoySession.didGetRejected( sessionReject.has("reason") ? sessionReject.getString("reason") : null );
            }

        }  else if( json.has("sessionAnswer") ){

            JSONObject sessionAnswer = json.getJSONObject("sessionAnswer");
            String sdp = null;
            JSONArray candidates = null;

            String uuidAnswer = sessionAnswer.getString("uuid");

            if( ahoySession != null && ahoySession.uuid.equalsIgnoreCase(uuidAnswer) ) {

                if( sessionAnswer.has("sdp") ) sdp = sessionAnswer.getString("sdp");
                if( sessionAnswer.has("candidates") ) candidates = sessionAnswer.getJSONArray("candidates");
                // sdp and candidates are passed as null when the answer omits them.
                ahoySession.didGetAnswered( to, sdp, candidates );

            }


        } else if( json.has("sessionIceCandidate") ){

            JSONObject sessionIceCandidate = json.getJSONObject("sessionIceCandidate");

            String uuidIce = sessionIceCandidate.getString("uuid");

            if( ahoySession != null && ahoySession.uuid.equalsIgnoreCase(uuidIce) ) {
                JSONObject candidate = sessionIceCandidate.getJSONObject("candidate") ;
                ahoySession.didReceiveIceCandidate( candidate );
            }
        } else if( json.has("sessionTerminate") ){

            JSONObject sessionTerminate = json.getJSONObject("sessionTerminate");

            String uuidTerminate = sessionTerminate.getString("uuid");

            if( ahoySession != null && ahoySession.uuid.equalsIgnoreCase(uuidTerminate) ) {

                // Echotest statistics are delivered before the termination callback, and only for
                // echotest calls.
                if( ahoySession.isEchotestCall && sessionTerminate.has("statistics") ){
                    JSONObject statistics = sessionTerminate.getJSONObject("statistics");
                    ahoySession.didCompleteEchotest( statistics );
                }

                ahoySession.didGetTerminated();

            }

        } else if( json.has("sessionProgress") ){

            JSONObject sessionProgress = json.getJSONObject("sessionProgress");

            String uuidProgress = sessionProgress.getString("uuid");

            if( ahoySession != null && ahoySession.uuid.equalsIgnoreCase(uuidProgress) ) {

                JSONObject queueData = null;
                String sdp;
                if( sessionProgress.has("queue") ) queueData = sessionProgress.getJSONObject("queue");

                // An sdp is passed on only for SIP calls; for other calls any sdp in the progress
                // event is ignored.
                if( ahoySession.isSipCall() && sessionProgress.has("sdp") ){
                    sdp = sessionProgress.getString("sdp");
                    ahoySession.isProgressing( queueData, sdp	);
                }  else {
                    ahoySession.isProgressing( queueData, null	);
                }



            }

        } else if( json.has("sessionAcknowledge") ){

            JSONObject sessionAcknowledge = json.getJSONObject("sessionAcknowledge");
            String sdp;

            String uuidAcknowledge = sessionAcknowledge.getString("uuid");

            if( ahoySession != null && ahoySession.uuid.equalsIgnoreCase(uuidAcknowledge) ) {

                // The same rule as for progress applies: the sdp is passed only when the session
                // is a SIP call.
                if( ahoySession.isSipCall() && sessionAcknowledge.has("sdp") ){
                    sdp = sessionAcknowledge.getString("sdp");
                    ahoySession.isRinging( sdp	);
                }  else {
                    ahoySession.isRinging();
                }


            }

        } else if( json.has("sessionOffer") ) {

            JSONObject sessionOffer = json.getJSONObject("sessionOffer");

            String uuidOffer = sessionOffer.getString("uuid");

            // The reply goes back to the sender with reason "busy" and destroySession false. The
            // current session is left unchanged.
            if( ahoySession != null ) {
                // reject, because busy
                sendSessionReject(to, uuidOffer, "busy", false);
            } else {


                // sdp is required, so an offer without it throws here before any session is
                // created.
                String sdp = sessionOffer.getString("sdp");

                JSONArray candidates;
                if( sessionOffer.has("candidates") ){
                    candidates = sessionOffer.getJSONArray("candidates");
                }

                // The session is stored before any listener is told. Because it stays set, later
                // offers are rejected as busy until it is removed.
                ahoySession = AhoySession.createIncomingSessionFromSessionOffer( to, sessionOffer );


                AhoyLogger.i("received sessionOffer callListner " + callListenerInterface );

                // The listener hears of the call only when an identity session exists. Otherwise
                // the session is stored without any notice.
                if (this.session != null ) {
                    if (callListenerInterface != null) {
                        callListenerInterface.incomingCallReceived(ahoySession);
                    }
                }

            }

        } else if( json.has("sessionCancel") ) {

            boolean handledElsewhere = false;

            JSONObject sessionCancel = json.getJSONObject("sessionCancel");

            String uuidCancel = sessionCancel.getString("uuid");

            // The session is cleared after the session and the listener have been told, so the
            // listener receives an object that is no longer the current session.
            if( ahoySession != null && ahoySession.uuid.equalsIgnoreCase(uuidCancel) ) {

                if( sessionCancel.has("handledElsewhere") ) handledElsewhere = sessionCancel.getBoolean("handledElsewhere");

                AhoyLogger.d("canceled call " + ahoySession + " handledElsewhere: " + handledElsewhere);

                if( handledElsewhere ){
                    ahoySession.didGetHandledElsewhere();
                } else {
                    ahoySession.didGetCanceled();
                }

                if( callListenerInterface != null ){
                    callListenerInterface.incomingCallCanceled( ahoySession, handledElsewhere );
                }

                ahoySession = null;

            }

        } else if( json.has("sessionConfirm") ) {

            JSONObject sessionConfirm = json.getJSONObject("sessionConfirm");

            String uuidConfirm = sessionConfirm.getString("uuid");

            // A confirm without an address is ignored completely, even if its uuid matches.
            if( sessionConfirm.has("address") ) {

                String addressConfirm = sessionConfirm.getString("address");

                if( ahoySession != null && ahoySession.uuid.equalsIgnoreCase(uuidConfirm) ){

                    AhoyLogger.d("confirmed call " + ahoySession + " for address: " + addressConfirm + " our address: " + subAddress );

                    // check if this was for this account, or handled on another device
                    if( !addressConfirm.equalsIgnoreCase(subAddress) ) {
                        // confirmed for someone other
                        ahoySession.didGetTerminated();
                        ahoySession = null;
                    } else {
                        ahoySession.didGetConfirmed();
                    }

                }

            }

        } else if( json.has("sessionMediaStatus") ) {

            // Audio and video default to false when their object or its "enabled" field is
            // missing. The uuid is read after the flags, so a missing uuid still throws.
            JSONObject sessionMediaStatus = json.getJSONObject("sessionMediaStatus");
            boolean audioEnabled = false;
            boolean videoEnabled = false;

            if( sessionMediaStatus.has("audio") ){

                JSONObject audio = sessionMediaStatus.getJSONObject("audio");
                if( audio.has("enabled") ) audioEnabled = audio.getBoolean("enabled");

            }

            if( sessionMediaStatus.has("video") ){

                JSONObject video = sessionMediaStatus.getJSONObject("video");
                if( video.has("enabled") ) videoEnabled = video.getBoolean("enabled");

            }

            String uuidMediaStatus = sessionMediaStatus.getString("uuid");

            if( ahoySession != null && ahoySession.uuid.equalsIgnoreCase(uuidMediaStatus) ) {

                AhoyLogger.d("sessionMediaStatus for call " + ahoySession );

                ahoySession.didGetMediaStatus(audioEnabled, videoEnabled);

            }
        }


    }

    /**
     * Only registerResponse is handled here, and any other SIP message is dropped. Its "uuid" and
     * "success" fields are required; without them getString and getBoolean throw.
     */
    private void handleSip(JSONObject json, String to) throws JSONException {

        String uuid = null;
        if( json.has("uuid") ) uuid = json.getString("uuid");

        if( json.has("registerResponse") ) {

            JSONObject registerResponse = json.getJSONObject("registerResponse");
            String uuidResponse = null;

            uuidResponse = registerResponse.getString("uuid");

            boolean success = registerResponse.getBoolean("success");

            if (uuidResponse != null) {
                AhoySdk.AhoySdkInterface callback = requestCallbacks.get(uuidResponse);
                if (callback != null) {
                    callback.callback(success, registerResponse);
                    requestCallbacks.remove(uuidResponse);
                }
            }
        }


    }

    /**
     * Only identityResponse and messageEvent are handled; a message with any other top-level key
     * is ignored.
     */
    private void handleMessage( JSONObject json ) throws JSONException {

        AhoyLogger.d("handleMessage: " + json.toString() );

        String uuid = null;
        if( json.has("uuid") ) uuid = json.getString("uuid");

        if( json.has("identityResponse") ) {

            JSONObject identityResponse = json.getJSONObject("identityResponse");

            boolean success = identityResponse.getBoolean( "success" );

            // The address, session and subAddress are updated only on success. A failed response
            // leaves the earlier values in place.
            if( success ){
                this.address = identityResponse.getString("address");
                this.session = identityResponse.getString("session");
                this.subAddress = this.address + "_" + this.session;

                if( identityResponse.has("turn") ){
                    this.turn = identityResponse.getJSONObject("turn");
                }
            }

            if( uuid != null ) {
                AhoySdk.AhoySdkInterface callback = requestCallbacks.get( uuid );
                if( callback != null ) {
                    // The callback receives success with an empty object. The new address and
                    // session are kept in fields, not passed to it.
                    callback.callback(success, new JSONObject() );
                    requestCallbacks.remove( uuid );
                }
            }

        } else if ( json.has("messageEvent") ) {

            JSONObject messageEvent = json.getJSONObject("messageEvent");

            // The sender's address is passed to the handlers as "to", so replies such as a busy
            // reject go back to the sender.
            String fromAddress = messageEvent.getString("from");
            JSONObject messageObject = messageEvent.getJSONObject("message");
            // A message with neither a webrtc nor a sip part is dropped.
            if( messageObject.has("webrtc") ){
                JSONObject webrtcJson = messageObject.getJSONObject("webrtc");
                handleWebrtc( webrtcJson, fromAddress);
            } else if( messageObject.has("sip") ){
                JSONObject sipJson = messageObject.getJSONObject("sip");
                handleSip( sipJson, fromAddress);
            }

        }


    }


    /**
     * Runs the connect on the executor thread and wraps the caller's callback to log the result. A
     * null initializeCallback throws only when the result arrives.
     */
    public void initializeWithCallback( final AhoySdk.AhoySdkInterface initializeCallback ) {

        AhoyLogger.i("AhoyApiManager init with callback" );

        executor.execute(new Runnable() {
            @Override
            public void run() {
                connectWebSocket(new AhoySdk.AhoySdkInterface() {
                    @Override
                    public void callback(boolean success, JSONObject data) {
                        AhoyLogger.i("AhoyApiManager.initializeWithCallback.callback: " + success );
                        initializeCallback.callback(success, data);
                    }
                });

            }
        });

    }

    /**
     * Starts className inside this application's package, passing call settings as extras.
     * metaData must be non-null because toString is called on it. The activity later reports its
     * outcome through callback() using the callbackUuid extra.
     */
    public void callAddress( String address, boolean audioEnabled, boolean videoEnabled, JSONObject metaData, String className, AhoySdk.AhoySdkInterface callback ){

       Intent intent = new Intent();
       intent.setClassName( staticContext.getPackageName(), className );
       intent.putExtra( "destinationAddress", address );
       intent.putExtra( "isIncomingCall", false );
       intent.putExtra( "isAudioEnabled", audioEnabled );
       intent.putExtra( "isVideoEnabled", videoEnabled );
       intent.putExtra( "metaData", metaData.toString() );

       String cbuuid = UUID.randomUUID().toString();
       intent.putExtra( "callbackUuid", cbuuid );
       callbacks.put( cbuuid, callback );

       // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context that
       // is not an Activity.
       intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
       staticContext.startActivity(intent);

   }

   protected void answerIncomingSessionByUuid( String uuid, boolean audioEnabled, boolean videoEnabled, String className, AhoySdk.AhoySdkInterface callback ){

       Intent intent = new Intent();
       // A class name without a dot is set inside the application's package as it is.
       if( className.contains(".") == false ) {
           intent.setClassName( staticContext.getPackageName(), className );
       } else {
           // The full name is used as the class inside the application's own package, so an
           // activity in a sub-package of the app resolves. A name with no text before the dot,
           // such as ".X", splits into one part, so no class name is set.
           String[] parts = className.split("\\.");
           String packagename = "";
           if( parts.length > 1 ) {
               // For "ui.CallActivity" the parts are "ui" and "CallActivity", and the loop builds
               // packagename as "ui".
               for (int i = 0; i < parts.length - 1; i++) {
                   packagename = packagename + parts[i];
                   if (i < parts.length - 2) packagename = packagename + ".";
               }
               intent.setClassName(staticContext.getPackageName(), className);
           }
       }

       intent.putExtra( "sessionUuid", uuid );
       intent.putExtra( "isIncomingCall", true );
       intent.putExtra( "isAudioEnabled", audioEnabled );
       intent.putExtra( "isVideoEnabled", videoEnabled );

       String cbuuid = UUID.randomUUID().toString();
       intent.putExtra( "callbackUuid", cbuuid );
       callbacks.put( cbuuid, callback );

       intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
       staticContext.startActivity(intent);

   }

   /**
    * Performs the same check as getSessionByUuid, but reads the uuid through getUuid().
    */
   protected AhoySession getIncomingSessionByUuid( String uuid ){

       if( ahoySession != null && ahoySession.getUuid().equalsIgnoreCase(uuid) ){
           return ahoySession;
       } else {
           return null;
       }

   }

   /**
    * Removes the entry before calling it, so a second call with the same cbuuid does nothing.
    * Unknown ids are ignored.
    */
   protected void callback( String cbuuid, boolean success, JSONObject data ){

       if( callbacks.containsKey(cbuuid) ){
           AhoySdk.AhoySdkInterface callback = callbacks.get(cbuuid);
           callbacks.remove(cbuuid);
           callback.callback(success,data);
       }

   }

   /**
    * Sends {sip: {registerRequest: {username, password, registrar: {hostname, port}, refresh,
    * proxyUrl?, useragent, uuid}}} to the address "ZMQ2SIP". The same UUID is used for the
    * envelope and the inner request, so the registerResponse finds this callback.
    */
   protected void sipRegister( final String username, final String password, final String registrarHostname,
                    final int registrarPort, final String proxyUrl, final String useragent,
                    final int refresh, final AhoySdk.AhoySipRegistrationInterface callback){

       String uuid = UUID.randomUUID().toString();
       JSONObject payload = new JSONObject();
       JSONObject sipOuter = new JSONObject();
       JSONObject sipInner = new JSONObject();
       JSONObject registrar = new JSONObject();

       try {

           registrar.put("hostname",registrarHostname);
           registrar.put("port",registrarPort);

           sipInner.put("username",username);
           sipInner.put("password",password);
           sipInner.put("registrar",registrar);
           sipInner.put("refresh",refresh);
           // proxyUrl is left out when it is null or empty.
           if( proxyUrl != null && proxyUrl.length() !=0 ) sipInner.put("proxyUrl",proxyUrl);
           sipInner.put("useragent",useragent);
           sipInner.put("uuid", uuid);
           sipOuter.put("registerRequest",sipInner);
           payload.put("sip",sipOuter);

           getSharedInstance().sendSipRequest("ZMQ2SIP", payload, uuid, new AhoySdk.AhoySdkInterface() {

               @Override
               public void callback(boolean success, JSONObject json) {

                   AhoyLogger.d("callback: success " + success + " result " + json );

                   // A successful response must also carry "address" and "registration.id". If
                   // either is missing, the callback is told the registration failed with
                   // "unknown".
                   if( success ){

                       AhoySipRegistration sipRegistration = new AhoySipRegistration(username,password,registrarHostname,registrarPort,proxyUrl,useragent,refresh);

                       try {
                           String addressValue = json.getString("address");
                           JSONObject registrationJson = json.getJSONObject("registration");

                           String id = registrationJson.getString("id");
                           sipRegistration.setId(id);
                           sipRegistration.setAddress(addressValue);
                           sipRegistration.setIsRegistered(true);
                           sipRegistration.setCallback( callback );
                           // Stored under the id the server returned, so a later registration with
                           // the same id replaces this one.
                           sipRegistrations.put(sipRegistration.getId(), sipRegistration);
                           if( callback != null ) callback.sipRegistrationDidRegister(sipRegistration);
                       } catch (JSONException ignored) {
                           if( callback != null ) callback.sipRegistrationDidFailToRegister( "unknown" );
                       }

                   } else {

                       try {
                           // Uses error.text as the failure reason when present, and "unknown"
                           // otherwise.
                           String text = json.has("error") ? json.getJSONObject("error").getString("text") : "unknown";
                           if( callback != null ) callback.sipRegistrationDidFailToRegister( text );
                       } catch (JSONException e) {
                           if( callback != null ) callback.sipRegistrationDidFailToRegister( "unknown" );
                       }

                   }





               }
           } );

       } catch (JSONException e) {
           // If building the request fails, the callback gets "unknown" and nothing is sent.
           if( callback != null ) callback.sipRegistrationDidFailToRegister( "unknown" );
       }



   }

   /**
    * Returns null for an id that was never registered.
    */
   protected AhoySipRegistration getSipRegistrationById( String id ){

       return sipRegistrations.get(id);

   }

   /**
    * Sends {sip: {unregisterRequest: {registrationId, uuid}}} to "ZMQ2SIP". A non-null callback is
    * also attached to the registration before the request goes out.
    */
   protected void sipUnregister( final AhoySipRegistration sipRegistration, final AhoySdk.AhoySipRegistrationInterface callback ){

       String uuid = UUID.randomUUID().toString();
       JSONObject payload = new JSONObject();
       JSONObject sipOuter = new JSONObject();
       JSONObject sipInner = new JSONObject();

       if( callback != null ) sipRegistration.setCallback( callback );

       try {

           sipInner.put("registrationId",sipRegistration.getId());
           sipInner.put("uuid", uuid);
           sipOuter.put("unregisterRequest",sipInner);
           payload.put("sip",sipOuter);

           getSharedInstance().sendSipRequest("ZMQ2SIP", payload, uuid, new AhoySdk.AhoySdkInterface() {

               @Override
               public void callback(boolean success, JSONObject json) {

                   AhoyLogger.d("callback: success " + success + " result " + json );

                   if( success ){
                       if( callback != null ) callback.sipRegistrationDidUnregister( sipRegistration );
                   } else {
                       if( callback != null ) callback.sipRegistrationDidFailToUnregister(sipRegistration,"unknown");
                   }



               }
           } );

       } catch (JSONException e) {
           if( callback != null ) callback.sipRegistrationDidFailToUnregister(sipRegistration,"unknown");
       }



   }


   /**
    * Does the same as destroy.
    */
   public void shutdown() {
       destroy();
   }
}
