/*
 * Starting state of chip authentication: the card, the terminal's ephemeral public key and one
 * result builder that the later steps fill. Each step context reaches it through
 * ChipAuthenticationContextHolder.
 */
package de.zalvenex.eid.card.ca.steps;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.asn1.ca.EphemeralPublicKey;
import de.zalvenex.eid.card.ca.ImmutableChipAuthenticationResult;

public class StartChipAuthenticationContext {

    /**
     * One builder per authentication run; every step writes to this same instance.
     */
    private final ImmutableChipAuthenticationResult.Builder builder = ImmutableChipAuthenticationResult.builder();
    private final Card card;
    private final EphemeralPublicKey ephemeralPublicKey;

    public StartChipAuthenticationContext(Card card, EphemeralPublicKey ephemeralPublicKey) {
        this.card = card;
        this.ephemeralPublicKey = ephemeralPublicKey;
    }

    Card getCard() {
        return card;
    }

    ImmutableChipAuthenticationResult.Builder getBuilder() {
        return builder;
    }

    EphemeralPublicKey getEphemeralPublicKey() {
        return ephemeralPublicKey;
    }

}
