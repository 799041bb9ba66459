/*
 * Answers the library's request for a new PIN with the PIN object fixed at construction, without
 * waiting for user input.
 */
package de.zalvenex.library.api.core

import de.zalvenex.eid.core.api.callbacks.NewPinCallback
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber
import de.zalvenex.eid.core.support.Consumer
import de.zalvenex.library.LogUtil

internal class NewPinCallbackImpl(private val newPinObject: PersonalIdentificationNumber) : NewPinCallback {
    private val logger = LogUtil.getLogger(javaClass)

    /**
     * Hands the new pin given at construction to the library.
     */
    override fun onNewPinRequired(pinConsumer: Consumer<PersonalIdentificationNumber>) {
        logger.info("onNewPinRequired, will proceed with new pin")
        // The same object is handed over on every request.
        pinConsumer.accept(newPinObject)
    }
}
