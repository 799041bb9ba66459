/*
 * Card-processing exception carrying the SecretState that BaseGeneralAuthenticateFactory derives
 * from the status word, so callers can tell wrong, low-retry, blocked and deactivated secrets
 * apart.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.pace.SecretState;

public class InvalidSecretException extends CardProcessingException {
      private static final long serialVersionUID = 1391245492641284945L;

    private final SecretState secretState;

    public InvalidSecretException(SecretState secretState) {
        super("Invalid secret, state: " + secretState.name());
        this.secretState = secretState;
    }

    public SecretState getSecretState() {
        return secretState;
    }

}
