/*
 * Sends a liveness request built from a session key and Base64 extra fields stored in the
 * CaptureSession singleton. sendJalvoliaData decodes up to six entries of extraFields by position,
 * each into its own byte array. It then decodes the first entry again for the correspondency
 * field. The request is sent only when the session key is non-empty and the first entry decoded.
 * After sending, the singleton's sessionKey and extraFields are cleared, so a repeated start does
 * not resend them. onStart and onResult record start and finish events.
 */
package de.valvidex.core.services;

import android.text.TextUtils;
import android.util.Base64;

import de.valvidex.ai.websocket.FaceComparisonResponse;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.InsightsTracker;

class IDnowJalvoliaLivenessService extends IdnowAbstractService<FaceComparisonResponse> {

    public IDnowJalvoliaLivenessService(Connectable sender) {
        super(sender);
    }

    private void sendJalvoliaData() {
        String sessionKey = CaptureSession.getInstance().sessionKey;
        String[] extraFields = CaptureSession.getInstance().extraFields;
        // This reads the same array as extraFields, so the correspondency value is decoded from
        // the same first entry as audioBase64.
        String[] extraFields2 = CaptureSession.getInstance().extraFields;
        byte[] audioBase64 = null;
        byte[] audioEnrollmentBase64 = null;
        byte[] lowQualityAuditTrailZipBase64 = null;
        byte[] base64EncodedFaceMap = null;
        byte[] externalDatabaseRefID = null;
        byte[] auditTrailCompressionFiles = null;
        try {
            // Entries map to fields by index 0 to 5, and missing trailing entries leave their
            // fields null. For example, a three-entry array fills the first three fields and
            // leaves the face map, reference id and compression files null.
            if (extraFields != null) {
                if (extraFields.length > 0) {
                    audioBase64 = Base64.decode(extraFields[0], Base64.DEFAULT);
                }
                if (extraFields.length > 1) {
                    audioEnrollmentBase64 = Base64.decode(extraFields[1], Base64.DEFAULT);
                }
                if (extraFields.length > 2) {
                    lowQualityAuditTrailZipBase64 = Base64.decode(extraFields[2], Base64.DEFAULT);
                }
                if (extraFields.length > 3) {
                    base64EncodedFaceMap = Base64.decode(extraFields[3], Base64.DEFAULT);
                }
                if (extraFields.length > 4) {
                    externalDatabaseRefID = Base64.decode(extraFields[4], Base64.DEFAULT);
                }
                if (extraFields.length > 5) {
                    auditTrailCompressionFiles = Base64.decode(extraFields[5], Base64.DEFAULT);
                }
            }
        } catch (IllegalArgumentException e) {
            e.getMessage();
            e.printStackTrace();
        }

        byte[] base64EncodedCorrespondencyInfoJson = null;
        // This decode runs in its own try, so it is attempted even when the block above stopped
        // early.
        try {
            if (extraFields2 != null && extraFields2.length > 0) {
                base64EncodedCorrespondencyInfoJson = Base64.decode(extraFields2[0], Base64.DEFAULT);
            }
        } catch (IllegalArgumentException e) {
            e.getMessage();
            e.printStackTrace();
        }

        // TextUtils.isEmpty is true for null or empty keys. If either check fails, nothing is sent
        // and the session data stays in place.
        if (!TextUtils.isEmpty(sessionKey) && audioBase64 != null) {
            WebSocketClient2 client = (WebSocketClient2) this.sender;
            client.sendRequest(RequestFactory.createJalvoLiaLivenessRequest(
                    client.nextRequestId(),
                    client.token,
                    currentState,
                    sessionKey,
                    audioBase64,
                    audioEnrollmentBase64,
                    lowQualityAuditTrailZipBase64,
                    base64EncodedFaceMap,
                    externalDatabaseRefID,
                    auditTrailCompressionFiles,
                    base64EncodedCorrespondencyInfoJson), currentState);

            // The shared session data is cleared only after a send.
            CaptureSession.getInstance().sessionKey = null;
            CaptureSession.getInstance().extraFields = null;
        }
    }

    @Override
    public IDnowResponseWrapper<FaceComparisonResponse> onResult(WebSocketResponse response) {
        InsightsTracker.recordEvent("Face Tech finished*");
        return super.onResult(response);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        InsightsTracker.recordEvent("Face Tech started*");
        this.currentState = stateData.getState();
        sendJalvoliaData();
    }
}
