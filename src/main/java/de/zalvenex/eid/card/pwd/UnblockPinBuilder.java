package de.zalvenex.eid.card.pwd;

import de.zalvenex.eid.card.api.CommandAPDU;

/**
 * Has no state, so every build gives an unblock APDU without data.
 */
public final class UnblockPinBuilder {

    /**
     * Builds a new {@link CommandAPDU} with the current state of this builder.
     * @return A CommandAPDU
     */
    public CommandAPDU<Void> build() {
        return ResetRetryCounterFactory.unblockPin();
    }
}
