/*
 * Reports to the server whether the document supports NFC, using the nfc flag held by the
 * CaptureSession singleton. When the flag is false, the helper's NFC check runs first and the
 * request is sent from its callback; when it is true, the request goes out at once. onStart stores
 * the state before sending, and onResult passes the reply on to the base class.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.ai.websocket.nfc.DocumentSupportsNfcResponse;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.IDnowReadIDVizHelper;

import kotlin.Unit;

class IDnowNfcSupportedService extends IdnowAbstractService<DocumentSupportsNfcResponse> {

    public IDnowNfcSupportedService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        currentState = stateData.getState();
        sendNfcData();
    }

    @Override
    public IDnowResponseWrapper<DocumentSupportsNfcResponse> onResult(WebSocketResponse result) {
        result.toString();
        return super.onResult(result);
    }

    private void sendNfcData() {
        // When the flag is still false, the helper check runs with the application context, and
        // the send is deferred until it invokes the callback.
        if (!CaptureSession.getInstance().nfc) {
            // The callback reads the nfc flag again, so the request carries whatever value
            // CaptureSession holds when the callback runs.
            IDnowReadIDVizHelper.INSTANCE.checkIfDocumentSupportsNfc(IDnowOrchestrator.getAppContext(), () -> {
                ((WebSocketClient2) sender).sendRequest(RequestFactory.createDocumentSupportsNfcRequest(((WebSocketClient2) sender).nextRequestId(),
                        ((WebSocketClient2) sender).token, currentState, CaptureSession.getInstance().nfc), currentState);

                // The callback is a Kotlin function returning Unit, so the Java lambda has to
                // return Unit.INSTANCE explicitly.
                return Unit.INSTANCE;
            });
        } else {
            ((WebSocketClient2) sender).sendRequest(RequestFactory.createDocumentSupportsNfcRequest(((WebSocketClient2) sender).nextRequestId(),
                    ((WebSocketClient2) sender).token, currentState, CaptureSession.getInstance().nfc), currentState);
        }
    }

}
