/*
 * Callback through which a tracker hands each reported frame to interested code, together with its
 * tracking result.
 */
package de.valvidex.core.processing;

import de.valvidex.core.data.Frame;

public interface IDnowOnTrackingListener {
	public void onTracking(final Frame frame, final IDnowTrackingResult result);
}
