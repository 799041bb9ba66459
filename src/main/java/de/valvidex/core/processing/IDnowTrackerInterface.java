/*
 * Contract shared by the native and fixed-result trackers: register listeners, set a target from a
 * reference frame and quad to start tracking, report the target size, pass on the session state
 * and stop.
 */
package de.valvidex.core.processing;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.data.Frame;
import de.valvidex.core.util.Quad;

public interface IDnowTrackerInterface {
	public void addOnTrackingListener(IDnowOnTrackingListener listener);

	public int getTargetHeight();

	public int getTargetWidth();

	public boolean isTracking();

	public void releaseListener();

	public void releaseLockedThread();
	
	public void setCurrentState(SessionState currentState);

	public boolean setTarget(Frame frame, Quad targetArea,
			int targetWidth, int targetHeight);
	
	public void stopTracking();
}
