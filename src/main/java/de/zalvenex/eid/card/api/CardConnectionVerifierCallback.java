package de.zalvenex.eid.card.api;

/**
 * Callback with hooks before and after an operation.
 */
public interface CardConnectionVerifierCallback {

    void onBefore();

    /**
     * Paired with onBefore; nothing in this interface enforces the pairing, so callers must invoke
     * both around each operation.
     */
    void onAfter();
}
