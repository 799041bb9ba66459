/*
 * Common base of the step contexts, so every step reaches the same TAContext and therefore the
 * same card.
 */
package de.zalvenex.eid.card.ta.steps;

import de.zalvenex.eid.card.ta.TAContext;

abstract class TAContextHolder {

    private final TAContext taContext;

    TAContextHolder(TAContext taContext) {
        this.taContext = taContext;
    }

    TAContext getTaContext() {
        return taContext;
    }
}
