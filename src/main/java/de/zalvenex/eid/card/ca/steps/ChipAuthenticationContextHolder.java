/*
 * Base of every step context: each one wraps the same StartChipAuthenticationContext, so the card,
 * the ephemeral key and the result builder pass from step to step.
 */
package de.zalvenex.eid.card.ca.steps;

class ChipAuthenticationContextHolder {

    private final StartChipAuthenticationContext chipAuthenticationContext;

    ChipAuthenticationContextHolder(StartChipAuthenticationContext chipAuthenticationContext) {
        this.chipAuthenticationContext = chipAuthenticationContext;
    }

    StartChipAuthenticationContext getChipAuthenticationContext() {
        return chipAuthenticationContext;
    }
}
