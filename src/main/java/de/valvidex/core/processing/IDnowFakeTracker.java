/*
 * Implements the tracker contract without any image analysis. setTarget only switches tracking on,
 * and while it is on, each data-center notification takes the latest front and back frames. It
 * then hands the front frame, paired with a fixed homography result, to every registered listener.
 * A busy flag under lock makes overlapping notifications skip instead of queue, and listener
 * delivery runs under a separate lock. The reported target size is always 100 by 100.
 */
package de.valvidex.core.processing;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.DataCenterListener;
import de.valvidex.core.data.Frame;
import de.valvidex.core.data.SecurityFrameListener;
import de.valvidex.core.util.Quad;

import java.util.ArrayList;
import java.util.List;

public class IDnowFakeTracker implements IDnowTrackerInterface, SecurityFrameListener, DataCenterListener {

	/**
	 * Kept free of duplicates by addOnTrackingListener; tryTrack notifies them in registration
	 * order.
	 */
	private List<IDnowOnTrackingListener> listeners = new ArrayList<IDnowOnTrackingListener>();

	/**
	 * Set by setTarget and cleared by stopTracking; dataCenterNotify does nothing while it is
	 * false.
	 */
	private boolean isTracking = false;
	
	private DataCenter mDataCenter;

	private final Object lock;
	private final Object lockListeners;
	/**
	 * True while a result is being built, so a concurrent tryTrack returns without reporting
	 * anything.
	 */
	private boolean busy = false;
	
	/**
	 * Timestamp of the last front frame taken, used to drop that frame from the data center when a
	 * result is unsuccessful.
	 */
	private long mCurrentImageId;

	public IDnowFakeTracker(DataCenter dataCenter) {
		this.mDataCenter = dataCenter;
		
		this.lock = new Object();
		this.lockListeners = new Object();
	}
	
	private IDnowTrackingResult generateTrackingResult(){
		
		long current = System.currentTimeMillis();
		
		// the same values serve as homography and inverse homography
		float[] homographyValues = new float[]{10f, 100f, 100f, 10f, 10f, 100f, 100f, 10f, 100f};
		IDnowTrackingResult.Algorithm algorithm = IDnowTrackingResult.Algorithm.LK;
		
		IDnowTrackingResult result =  new IDnowTrackingResult(homographyValues, homographyValues, algorithm.name());
		
		return result;
	}

	/**
	 * Claims the busy flag first; a caller that finds it already set returns at once, so only one
	 * frame is reported at a time.
	 */
	private void tryTrack(final Frame frame, final Frame frame2){
		boolean canTrack = false;
		IDnowTrackingResult result = null;
		
		synchronized (lock) {
			if(! busy){
				busy = true;
				canTrack = true;
			}
		}
		
		if(canTrack){
			synchronized (lock) {
				result = generateTrackingResult();
				busy = false;
			}
			synchronized (lockListeners) {
				if(!result.successful()){
					mDataCenter.removeFrontFrame(mCurrentImageId);
				}
				for( int i=0; i< listeners.size(); i++ ){
					listeners.get(i).onTracking(frame, result);
				}
			}
		}
	}
	
	@Override
	public void addOnTrackingListener(IDnowOnTrackingListener listener) {
		if(! listeners.contains(listener))
			listeners.add(listener);
	}

	@Override
	public void dataCenterNotify() {
		if(isTracking()){
			final Frame backFrame = mDataCenter.takeBackFrame(false);
			final Frame frontFrame = mDataCenter.takeFrontFrame(true);

			if(frontFrame != null){
				mCurrentImageId = frontFrame.timestamp;
				
				tryTrack(frontFrame, backFrame);
			}
		}
	}

	@Override
	public boolean isTracking() {
		return isTracking;
	}

	@Override
	public void onSecurityFrameAvailable(Frame frame, Frame frame2) {

	}

	@Override
	public void releaseListener() {
		
	}

	@Override
	public void releaseLockedThread() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	@Override
	public void setCurrentState(SessionState currentState) {
	}

	@Override
	public boolean setTarget(
			Frame frame, 
			Quad targetArea, 
			int targetWidth, 
			int targetHeight) {

		// The arguments are ignored; tracking always starts and true is returned.
		isTracking = true;
		
		return isTracking;
	}

	@Override
	public void stopTracking() {
		isTracking = false;
	}

	@Override
	public int getTargetHeight() {
		return 100;
	}

	@Override
	public int getTargetWidth() {
		return 100;
	}

}
