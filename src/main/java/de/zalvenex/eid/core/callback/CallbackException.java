/*
 * Checked exception that CallbackManager raises when a callback delivers no result.
 */
package de.zalvenex.eid.core.callback;

public class CallbackException extends Exception {

    private static final long serialVersionUID = 8461575973375915368L;

    public CallbackException(String message) {
        super(message);
    }

}
