package de.valvidex.ai.websocket;

/**
 * Indicates how a document was rotated: upside-down.
 * Can be used to rotate images taken from the document back into the expected state.
 */
public enum DocumentOrientation {
    /**
     * Constant names are serialized as they are, so renaming them changes the protocol.
     */
    UP,
    DOWN
}
