package de.zalvenex.eid.core.api.callbacks;

import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber;
import de.zalvenex.eid.core.support.Consumer;

/**
 * Callback that is requested for a new PIN.
 */
public interface NewPinCallback {

    /**
     * The implementer hands the new PIN to the consumer to continue.
     */
    void onNewPinRequired(Consumer<PersonalIdentificationNumber> consumer);
}
