package de.valvidex.core.network;

// Marker interface implemented by the WebSocket client
public interface Connectable {

}
