/*
 * Sends a manual classification request for the front side of a document over the web socket, then
 * turns the reply into a one-item frame result that becomes the data center's front snapshot.
 * onStart must run first, because it stores the start data and session state that the request and
 * the returned wrapper read. The segmentation service supplies the configuration copied into the
 * result, and onResult reads its timestamp, so that result must be non-null by then.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.ClassificationResult;
import de.valvidex.ai.websocket.DocumentOrientation;
import de.valvidex.ai.websocket.ManualClassificationResponse;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.Frame;
import de.valvidex.core.data.FrameData;
import de.valvidex.core.data.ResultCopy;
import de.valvidex.core.dto.IDnowManualClassificationStartData;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.InsightsTracker;

import java.util.ArrayList;
import java.util.List;

public class IDnowManualClassificationService implements IDnowService {

	/**
	 * Shared store for frames and results
	 */
	private DataCenter mDataCenter;

	/**
	 * Its getResult becomes the config of the frame data built in onResult.
	 */
	private IDnowSegmentationService mSegmentationService;
	/**
	 * The web socket client to send and receive messages
	 */
	private Connectable webSocketClient;

	/**
	 * Manual classification message wrapper
	 */
	private IDnowManualClassificationStartData manualClassificationStartStateData;

	/**
	 * The current session state
	 */
	private SessionState currentState;

	public IDnowManualClassificationService(Connectable webSocketClient, DataCenter dataCenter, IDnowSegmentationService segmentationService) {
		this.webSocketClient = webSocketClient;
		this.mDataCenter = dataCenter;
		this.mSegmentationService = segmentationService;
	}

	public void reset() {

	}

	public void stop() {

	}

	/**
	 * Sends the manual classification request for the front side
	 */
	private void sendManualClassification() {
		// Orientation defaults to UP; only a front frame rotated exactly 90 degrees switches it to
		// DOWN, so a missing front frame or any other rotation sends UP.
		DocumentOrientation orientation = DocumentOrientation.UP;

		// check rotation for manual classification
		Frame frontFrame = CaptureSession.getInstance().getFrontFrame();
		if (frontFrame != null && frontFrame.rotation == 90) {
			orientation = DocumentOrientation.DOWN;
		}

		// The request is always tagged FRONT_MANUAL_CLASSIFICATION, whatever state onStart stored;
		// the Connectable must be a WebSocketClient2 or each cast throws ClassCastException.
		SessionState state = SessionState.FRONT_MANUAL_CLASSIFICATION;
		((WebSocketClient2) webSocketClient).sendRequest(
				RequestFactory.createManualClassificationRequest(
						((WebSocketClient2) webSocketClient).nextRequestId(),
						((WebSocketClient2) webSocketClient).token,
						state,
						manualClassificationStartStateData.getData().getCountryCode(),
						manualClassificationStartStateData.getData().getType(),
						"",
						orientation),
				state
		);
	}

	@Override
	public IDnowResponseWrapper onResult(WebSocketResponse result) {

		InsightsTracker.recordEvent("Manual Classification finished*");
		stop();
        // Create new data frame
        FrameData reWorked = new FrameData();

        // The response must be a ManualClassificationResponse, or this cast throws
        // ClassCastException.
        ManualClassificationResponse response = (ManualClassificationResponse) result;
        // Add items as singles
        List<ClassificationResult> items = new ArrayList<>();
        // The single classification is wrapped in a one-element list, because FrameData holds its
        // items as a list.
        ClassificationResult newResult = response.getData().getClassification();
        items.add(newResult);
        reWorked.items = items;

        // Copy configuration
        reWorked.config = mSegmentationService.getResult();

        // Copy confidence value
        reWorked.confidence = newResult.getProbability();

        mDataCenter.getFrontFrame(reWorked.config.timestamp);
        mDataCenter.getBackFrame(reWorked.config.timestamp);

        // Store the result as front snapshot
        ResultCopy resultCopy = new ResultCopy(reWorked);
        // Overwrites any earlier front snapshot with the manual result.
        mDataCenter.frontSnapshot = resultCopy;

		// The wrapper carries the state stored by onStart, not the FRONT_MANUAL_CLASSIFICATION tag
		// used for the request.
		return new IDnowResponseWrapper<>(currentState, result);
	}

	@Override
	public void onStart(IDnowStartStateData stateData) {
		InsightsTracker.recordEvent("Manual Classification started*");
		// The start data must be an IDnowManualClassificationStartData, since the request reads
		// its country code and type.
		manualClassificationStartStateData = (IDnowManualClassificationStartData) stateData;
		currentState = stateData.getState();

		sendManualClassification();
	}
}
