/*
 * Empty marker type that payload classes implement to satisfy AbstractWebSocketMessage's type
 * bound.
 */
package de.valvidex.ai.websocket.core;

public interface DataPayload {
}
