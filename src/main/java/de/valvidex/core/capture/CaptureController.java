/*
 * Marker interface for capture controllers; declares no methods.
 */
package de.valvidex.core.capture;

public interface CaptureController {}
