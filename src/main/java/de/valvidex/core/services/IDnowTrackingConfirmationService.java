/*
 * Runs a tracking-confirmation step for the front or back side of a document. onStart records the
 * state, logs a start event, works out a boolean result and sends it in a tracking-confirmation
 * request. onResult logs the matching finish event and wraps the response with the same state. The
 * result is set to true by the tracking-bypass setting when the previous step was a capture or
 * classification; otherwise it comes from giving the tracker a stored frame and quad from the
 * shared capture session. onStart must run before onResult so that the state is set.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.Frame;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.dto.IDnowTrackingConfirmStartData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.processing.IDnowTrackerInterface;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.Quad;

public class IDnowTrackingConfirmationService implements IDnowService {

    private Connectable sender;
    private SessionState currentState;
    /**
     * Shared capture-session singleton that supplies the frames and quads read in onStart.
     */
    private CaptureSession storageManager;
    private IDnowTrackerInterface tracker;

    public IDnowTrackingConfirmationService(Connectable sender, IDnowTrackerInterface tracker) {
        this.sender = sender;
        this.tracker = tracker;
        storageManager = CaptureSession.getInstance();
    }

    /**
     * Returns false without calling the tracker when either input is null; otherwise it gives the
     * tracker two edge lengths of the quad, built from its first three corners read as consecutive
     * x,y pairs.
     */
    private boolean evaluateTracking(Frame backFrame, Quad frontQuad) {
        if (backFrame == null || frontQuad == null) {
            return false;
        }
        AppConfig.getInstance().isTrackingBypassEnabled();
        // Length from corner (coordinates[0],[1]) to corner ([2],[3]), truncated to int; for
        // corners (0,0) and (30,40) it is 50.
        int trackingDistanceToQuad = (int) Math.sqrt(
                Math.pow((double) frontQuad.coordinates[0] - frontQuad.coordinates[2], 2) +
                        Math.pow((double) frontQuad.coordinates[1] - frontQuad.coordinates[3], 2)
        );
        // Length of the next edge, from ([2],[3]) to ([4],[5]); for (30,40) to (30,100) it is 60.
        int trackingDistanceFollowing = (int) Math.sqrt(
                Math.pow((double) frontQuad.coordinates[2] - frontQuad.coordinates[4], 2) +
                        Math.pow((double) frontQuad.coordinates[3] - frontQuad.coordinates[5], 2)
        );
        // The tracker's answer becomes the confirmation result sent to the server.
        return tracker.setTarget(backFrame, frontQuad, trackingDistanceToQuad, trackingDistanceFollowing);
    }

    public void stop() {

    }

    @Override
    public IDnowResponseWrapper onResult(WebSocketResponse body) {
        String e = "";
        // Only the front and back tracking states map to a message; any other state, or a null
        // state, leaves the event text empty.
        if (currentState != null) {
            switch(currentState){
                case FRONT_TRACKING_CONFIRMATION:
                    e = "Front Tracking Confirm finished*";
                    break;
                case BACK_TRACKING_CONFIRMATION:
                    e = "Back Tracking Confirm finished*";
                    break;
            }
        }
        InsightsTracker.recordEvent(e);
        stop();
        return new IDnowResponseWrapper(currentState, body);
    }

    @Override
    public void onStart(IDnowStartStateData startStateData) {
        // The start data must be the tracking-confirmation kind, or this cast throws
        // ClassCastException.
        IDnowTrackingConfirmStartData tcStartData = (IDnowTrackingConfirmStartData) startStateData;
        currentState = tcStartData.getState();
        String e = "";
        if (currentState != null) {
            switch(currentState){
                case FRONT_TRACKING_CONFIRMATION: {
                    e = "Front Tracking Confirm started*";
                    break;
                }
                case BACK_TRACKING_CONFIRMATION: {
                    e = "Back Tracking Confirm started*";
                    break;
                }
            }
        }
        InsightsTracker.recordEvent(e);

        Boolean result;


        IDnowTrackingConfirmStartData.Data data = (IDnowTrackingConfirmStartData.Data) tcStartData.getData();
        // The state the session was in before this step decides whether the bypass applies.
        SessionState previousState = data.getCurrentState();

        // With bypass on, the result is true without any tracking only when the previous step was
        // a front or back image capture or classification.
        if(AppConfig.getInstance().isTrackingBypassEnabled() && (previousState == SessionState.FRONT_DOCUMENT_IMAGE_CAPTURE || previousState == SessionState.BACK_DOCUMENT_IMAGE_CAPTURE || previousState == SessionState.FRONT_CLASSIFICATION || previousState == SessionState.BACK_CLASSIFICATION)) {
            result = true;
        } else if (currentState!=null && currentState==SessionState.FRONT_TRACKING_CONFIRMATION) {
            result = evaluateTracking(storageManager.backFrameFallback, storageManager.frontMetadata);
        } else {
            result = evaluateTracking(storageManager.backFallbackFrame, storageManager.backMetadata);
        }
        result.toString().toUpperCase();

        // Assumes the sender is a WebSocketClient2; the request carries the next request id, the
        // client token, the current state and the result.
        WebSocketClient2 client = (WebSocketClient2) sender;
        client.sendRequest(RequestFactory.createTrackingConfirmationRequest(client.nextRequestId(), client.token, currentState, result), currentState);
    }
}
