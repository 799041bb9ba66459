/*
 * Runs document classification for the front or back side. onStart picks the stored frame for the
 * state and, when flag L is set, sends stored document bytes with saved corners. Otherwise it
 * converts the frame to a bitmap, crops it to the segmented quad rescaled to frame size, and
 * resizes it so its longer side is 900 pixels. It then sends it with the quad in resized
 * coordinates. onResult stores the returned classifications and document options in
 * mClassificationResult and, when segmentation params were attached, saves a snapshot as the front
 * or back result in the data center.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.ClassificationResponse;
import de.valvidex.ai.websocket.ClassificationResult;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.data.BitmapHolder;
import de.valvidex.core.data.BitmapProcessor;
import de.valvidex.core.data.CaptureParams;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.Frame;
import de.valvidex.core.data.FrameData;
import de.valvidex.core.data.ImageProcessor2;
import de.valvidex.core.data.ResultCopy;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.Quad;

class IDnowClassificationService implements IDnowService {

	/**
	 * Length in pixels that the longer side of the cropped document is scaled to.
	 */
	private final int CLASSIFICATION_WIDTH = 900;
	private DataCenter mDataCenter;
	private Connectable mSender;
	private ImageProcessor2 mImageProcessor;
	private CaptureParams mSegmentationResult;
	private IDnowSegmentationService mSegmentationService;
	/**
	 * Replaced with a fresh object for each cropped request in onStart and filled in by onResult.
	 */
	private FrameData mClassificationResult;
	private SessionState currentState;
	private CaptureSession storageService;

	public IDnowClassificationService(DataCenter dataCenter, Connectable sender, ImageProcessor2 imageProcessor, IDnowSegmentationService segmentationService) {
		mClassificationResult = new FrameData();
		mDataCenter = dataCenter;
		mSender = sender;
		mImageProcessor = imageProcessor;
		mSegmentationService = segmentationService;

		storageService = CaptureSession.getInstance();


	}
	
	/**
	 * Only FRONT_CLASSIFICATION uses front metadata; every other state, sub-classification
	 * included, uses back metadata. Document bytes are taken at quality 50, and a missing quad
	 * sends null corners.
	 */
	private void goManualOCRFlow(){
		Quad mockMetadata;
		
		if(this.currentState != null && this.currentState == SessionState.FRONT_CLASSIFICATION)
			mockMetadata = CaptureSession.getInstance().frontMetadata;
		else
			mockMetadata =CaptureSession.getInstance().backMetadata;

		((WebSocketClient2)mSender).sendRequest(RequestFactory.createClassificationRequest(
				((WebSocketClient2)mSender).nextRequestId(), 
				CaptureSession.getInstance().getDocumentBytes(this.currentState, 50), 
				((WebSocketClient2)mSender).token, 
				this.currentState, 
				mockMetadata == null ? null : mockMetadata.toCorners()), this.currentState);
	}

	@Override
	public IDnowResponseWrapper onResult(WebSocketResponse response) {
		// The event label names only front or back classification; any other state,
		// sub-classification included, records an empty label.
		InsightsTracker.recordEvent((this.currentState != null? 
				(this.currentState == SessionState.FRONT_CLASSIFICATION? 
						"Front Classification finished*"
				: 
					(this.currentState == SessionState.BACK_CLASSIFICATION? 
							"Back Classification finished*"
					: 		
						"")) 
				: 		
					""));
		
		ClassificationResponse classificationResponse = (ClassificationResponse) response;

		// A null or empty list leaves the earlier items and confidence in place.
		if (classificationResponse.getData().getClassifications() != null && classificationResponse.getData().getClassifications().size() > 0){

			mClassificationResult.items = classificationResponse.getData().getClassifications();
			// Confidence is the probability of the first entry.
			mClassificationResult.confidence = classificationResponse.getData().getClassifications().get(0).getProbability();
			
			mClassificationResult.items.get(0).toString();
			((ClassificationResult) mClassificationResult.items.get(0)).getClassification();

			// Only the cropping path of onStart assigns config, so a snapshot needs the
			// segmentation params from that path.
			if(mClassificationResult.config != null){
				mDataCenter.getFrontFrame(mClassificationResult.config.timestamp);
				
				mDataCenter.getBackFrame(mClassificationResult.config.timestamp);
				
				ResultCopy snapshot = new ResultCopy(mClassificationResult);
				
				// Main and sub-classification states share one side's snapshot; any other state
				// stores none.
				if(currentState != null && currentState == SessionState.FRONT_CLASSIFICATION ||
						currentState != null && currentState == SessionState.FRONT_SUB_CLASSIFICATION){
					
					mDataCenter.frontSnapshot = snapshot;
					
				} else if(currentState != null && currentState == SessionState.BACK_CLASSIFICATION ||
						currentState != null && currentState == SessionState.BACK_SUB_CLASSIFICATION){
					
					mDataCenter.backSnapshot = snapshot;
					
				}
			}
			
		}
		
		// Document options are kept even when no classification came back.
		if (classificationResponse.getData().getDocumentOptions() != null)
			mClassificationResult.extras = classificationResponse.getData().getDocumentOptions();

		stop();

		return new IDnowResponseWrapper(currentState, response);
	}

	public void reset() {
	}

	public void stop() {
	}

	@Override
	public void onStart(IDnowStartStateData data) {
		SessionState currentState = data.getState();
		this.currentState = currentState;
		InsightsTracker.recordEvent((currentState != null? 
				(currentState == SessionState.FRONT_CLASSIFICATION? 
						"Front Classification started*"
				: 
					(currentState == SessionState.BACK_CLASSIFICATION? 
							"Back Classification started*"
					: 		
						"")) 
				: 		
					""));

		mSegmentationResult = mSegmentationService.getResult();
		
		Frame frame = null;
		// Any state other than FRONT_CLASSIFICATION reads the back frame.
		if(currentState != null && currentState == SessionState.FRONT_CLASSIFICATION){
			frame = storageService.getFrontFrame();
		} else
			frame = storageService.getBackFrame();
		
		if (frame != null){
			if (AppConfig.getInstance().isFlagL()) {
				goManualOCRFlow();
			} else {
			// Crop area
			Quad dst = mSegmentationResult.metadata;

			// Without a segmented quad, no request is sent.
			if(dst != null){
				byte[] cameraBuffer = null;
				
				dst.validate();

				cameraBuffer = frame.bytes;

				// Convert for snapshot
				BitmapHolder bh = null;
				int width =  frame.width, height =  frame.height;

				
				bh = ((BitmapProcessor) mImageProcessor).yuvToBitmap(cameraBuffer, width, height);
				
			
				// Maps the quad from segmentation coordinates to frame pixels: a 1920 by 1080
				// frame segmented at 480 by 270 gives factors of 4, so corner (100, 50) becomes
				// (400, 200).
				float scaleX = ((float)width) / mSegmentationResult.width;
				float scaleY = ((float)height) / mSegmentationResult.height;

				float x1 = dst.coordinates[0] * scaleX;
				float x2 = dst.coordinates[2] * scaleX;
				float x3 = dst.coordinates[4] * scaleX;
				float x4 = dst.coordinates[6] * scaleX;
				float y1 = dst.coordinates[1] * scaleY;
				float y2 = dst.coordinates[3] * scaleY;
				float y3 = dst.coordinates[5] * scaleY;
				float y4 = dst.coordinates[7] * scaleY;

				Quad originalQuad = new Quad(x1, y1, x2, y2, x3, y3, x4, y4);
				
				dst = originalQuad.normalize();
				
				// The crop box is the quad's bounding box clamped to the frame: with minX -20 and
				// maxX 1000 on a 960-wide frame, x is 0 and w is 960.
				int x = (originalQuad.getMinX() > 0? originalQuad.getMinX(): 0);
				int y = (originalQuad.getMinY() > 0? originalQuad.getMinY(): 0);
				int w = (originalQuad.getMaxX() < width? originalQuad.getMaxX(): width) - x;
				int h = (originalQuad.getMaxY() < height? originalQuad.getMaxY(): height) - y;
				
				bh = ((BitmapProcessor) mImageProcessor).crop(bh, x, y, w, h);

				float wh = ((float)w) / h;

				// the longer side is scaled to CLASSIFICATION_WIDTH, keeping the aspect ratio
				int resizeWidth = 0, resizeHeight = 0;
				// A landscape 600 by 400 crop gives wh 1.5 and a 900 by 600 target; a portrait 400
				// by 600 crop gives wh about 0.667 and a 600 by 900 target; a square goes to 900
				// by 900.
				if (w < h){

					resizeWidth = Math.round(wh * CLASSIFICATION_WIDTH);
					resizeHeight = CLASSIFICATION_WIDTH;
				}else{

					resizeHeight = Math.round(CLASSIFICATION_WIDTH / wh);
					resizeWidth = CLASSIFICATION_WIDTH;
				}

				// Factors from crop size to resized size, applied to the normalized quad so its
				// corners match the bitmap that is sent.
				scaleX = ((float)resizeWidth) / w;
				scaleY = ((float)resizeHeight) / h;

				x1 = dst.coordinates[0] * scaleX;
				x2 = dst.coordinates[2] * scaleX;
				x3 = dst.coordinates[4] * scaleX;
				x4 = dst.coordinates[6] * scaleX;
				y1 = dst.coordinates[1] * scaleY;
				y2 = dst.coordinates[3] * scaleY;
				y3 = dst.coordinates[5] * scaleY;
				y4 = dst.coordinates[7] * scaleY;

				
				dst = new Quad(x1, y1, x2, y2, x3, y3, x4, y4);
				
				bh = ((BitmapProcessor) mImageProcessor).scaleToFit(bh, (int)resizeWidth, (int)resizeHeight);

				int quality = AppConfig.getInstance().getFrameRate();
				byte[] documentBytes = ((BitmapProcessor) mImageProcessor).compressBitmap(bh, quality);

				// position keeps the request id, and config keeps the segmentation params that
				// onResult reads.
				mClassificationResult = new FrameData();
				mClassificationResult.config = mSegmentationResult;
				
				mClassificationResult.position = ((WebSocketClient2)mSender).nextRequestId();


				((WebSocketClient2)mSender).sendRequest(RequestFactory.createClassificationRequest(
						mClassificationResult.position, 
						documentBytes, 
						((WebSocketClient2)mSender).token, 
						currentState, 
						dst.toCorners()), currentState);
				}
			}
		}
	}

}
