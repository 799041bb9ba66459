/*
 * Drives a native tracker through JNI: setTarget passes a reference frame and target quad to
 * native code, and once that is accepted, frames are tracked and every listener receives the
 * reported frame with its result. Outside the front-security-feature state, data-center
 * notifications supply the frames and a busy flag makes overlapping calls skip; in that state
 * onSecurityFrameAvailable supplies them instead. Native calls and the tracking flag share one
 * lock, and listener delivery uses another. When the native library cannot be linked, the event is
 * recorded and work goes on with a null result.
 */
package de.valvidex.core.processing;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.DataCenterListener;
import de.valvidex.core.data.Frame;
import de.valvidex.core.data.SecurityFrameListener;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.Quad;

import java.util.ArrayList;
import java.util.List;

public class IDnowTracker implements Runnable, IDnowTrackerInterface, SecurityFrameListener, DataCenterListener{

	private final static String TAG = "IDnowTracker";

	/**
	 * Image type code sent with every frame to the native calls.
	 */
	private static final int CV_8U = 0;

	private final List<IDnowOnTrackingListener> listeners;

	/**
	 * Native tracker returned by newTracker and passed to every native call; it stays 0 when the
	 * library could not be linked.
	 */
	private long handle;

	private boolean tracking = false;

	private DataCenter mDataCenter;

	private final Object lock;

	private SessionState currentState;

	private long mCurrentImageId;

	private int targetWidth;

	private int targetHeight;

	private final Object lockListeners;

	private boolean busy = false;

	public IDnowTracker(DataCenter dataCenter) {
		mDataCenter = dataCenter;
		listeners = new ArrayList<IDnowOnTrackingListener>();
		lock = new Object();
		lockListeners = new Object();

		// A missing native library must not stop construction, so the link error is only recorded.
		try {
			handle = newTracker();
			
		} catch (UnsatisfiedLinkError e) {
			InsightsTracker
					.recordEvent("IDnowTracker - tracking SO library file not found - continue without tracking");
		}
	}

	@Override
	public void addOnTrackingListener(IDnowOnTrackingListener listener) {
		synchronized (lockListeners) {
			// There is no duplicate check: a listener added twice is notified twice.
			if (listeners != null)
				listeners.add(listener);
		}
	}

	private IDnowTrackingResult track(final Frame frame) {
		IDnowTrackingResult result = track(handle, frame.width, frame.height, frame.bytes, CV_8U);

		return result;
	}

	/**
	 * Tracks frame2, which is the back frame from dataCenterNotify, but reports frame, the front
	 * frame, to listeners.
	 */
	private void tryTrack(final Frame frame, final Frame frame2) {
		boolean canTrack = false;
		IDnowTrackingResult result = null;

		synchronized (lock) {
			if (!busy) {
				busy = true;
				canTrack = true;
			}
		}

		if (canTrack) {
			synchronized (lock) {
				try {
					// With no back frame the result stays null, and listeners still receive it.
					if (frame2 != null) {
						result = track(frame2);
					}
				} catch (UnsatisfiedLinkError e) {
					InsightsTracker
							.recordEvent("IDnowTracker - tracking SO library file not found - continue without tracking");
				}
				busy = false;
			}
			synchronized (lockListeners) {
				// The front frame is removed whatever the result, including a null one.
				mDataCenter.removeFrontFrame(mCurrentImageId);
				if (listeners != null) {
					for (int i = 0; i < listeners.size(); i++) {
						listeners.get(i).onTracking(frame, result);
					}
				}
			}
		}
	}

	@Override
	public void dataCenterNotify() {
		// The security-feature state is fed by onSecurityFrameAvailable, so these notifications
		// are skipped then.
		if (isTracking() && currentState != SessionState.FRONT_SECURITY_FEATURE) {
			final Frame backFrame = mDataCenter.takeBackFrame(false);
			final Frame frontFrame = mDataCenter.takeFrontFrame(true);

			if (frontFrame != null) {
				mCurrentImageId = frontFrame.timestamp;

				tryTrack(frontFrame, backFrame);
			}
		}
	}

	@Override
	public int getTargetHeight() {
		return targetHeight;
	}

	@Override
	public int getTargetWidth() {
		return targetWidth;
	}

	@Override
	public boolean isTracking() {
		synchronized (lock) {
			return tracking;
		}
	}

	private native long newTracker();

	private native boolean setTarget(long handle, int imageWidth, int imageHeight, byte[] imageData,
			int type, float[] targetArea, int targetWidth, int targetHeight);

	@Override
	public void onSecurityFrameAvailable(Frame frame, Frame frame2) {
		if (isTracking() && currentState == SessionState.FRONT_SECURITY_FEATURE && frame != null) {
			mCurrentImageId = frame.timestamp;

			IDnowTrackingResult result = null;
			// Unlike tryTrack, this path does not use busy, so a concurrent caller waits for lock
			// instead of skipping.
			synchronized (lock) {
				try {
					result = track(frame2);
				} catch (UnsatisfiedLinkError e) {
					InsightsTracker
							.recordEvent("IDnowTracker - tracking SO library file not found - continue without tracking");
				}
			}
			synchronized (lockListeners) {
				if (listeners != null) {
					for (int i = 0; i < listeners.size(); i++) {
						listeners.get(i).onTracking(frame, result);
					}
				}
			}
		}
	}

	@Override
	public void releaseListener() {
		synchronized (lockListeners) {
			listeners.clear();
		}
	}

	@Override
	public void releaseLockedThread() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	@Override
	public void run() {

	}

	@Override
	public void setCurrentState(SessionState currentState) {
		this.currentState = currentState;
	}

	@Override
	public boolean setTarget(Frame frame, Quad targetArea, int targetWidth,
			int targetHeight) {

		synchronized (lock) {
			boolean rv = true;
			// rv starts true, so without the native library the target size is still stored and
			// tracking starts anyway.
			try {
				rv = setTarget(handle, frame.width, frame.height, frame.bytes, CV_8U,
						targetArea.coordinates, targetWidth, targetHeight);
			} catch (UnsatisfiedLinkError e) {
				InsightsTracker
						.recordEvent("IDnowTracker - tracking SO library file not found - continue without tracking");
			}

			if (rv) {
				this.targetWidth = targetWidth;
				this.targetHeight = targetHeight;
				this.tracking = true;
			}

			return rv;
		}

	}

	@Override
	public void stopTracking() {
		synchronized (lock) {
			tracking = false;
		}
	}

	private native IDnowTrackingResult track(long handle,
                                             int width, int height, byte[] imageData, int type);

}
