/*
 * Callback that takes a front and a back frame in one call.
 */
package de.valvidex.core.data;

public interface SecurityFrameListener {
    void onSecurityFrameAvailable(Frame frontFrame, Frame backFrame);
}
