/*
 * Marker interface for receivers of requested preview frames; declares no methods.
 */
package de.valvidex.core.capture;

public interface FrameSink {}
