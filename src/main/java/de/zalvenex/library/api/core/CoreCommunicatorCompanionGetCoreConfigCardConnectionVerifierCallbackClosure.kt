/*
 * Shortens the NFC timeout while the card connection is checked, then restores a longer one.
 * Providers that are not AndroidNFCCardProvider keep their timeout, and only the completion lambda
 * runs for them.
 */
package de.zalvenex.library.api.core

import de.zalvenex.eid.card.AndroidNFCCardProvider
import de.zalvenex.eid.card.api.CardConnectionVerifierCallback
import de.zalvenex.eid.card.api.CardProvider

class CoreCommunicatorCompanionGetCoreConfigCardConnectionVerifierCallbackClosure internal constructor(private val cardProvider: CardProvider,
                                                     private val pingingCompletedCallback: (() -> Unit)?) : CardConnectionVerifierCallback {
    // Short NFC timeout while the card connection is being verified
    override fun onBefore() {
        (cardProvider as? AndroidNFCCardProvider)?.setTimeout(300)
    }

    /**
     * The optional lambda runs before the timeout is set back to 5000.
     */
    override fun onAfter() {
        pingingCompletedCallback?.invoke()
        (cardProvider as? AndroidNFCCardProvider)?.setTimeout(5000)
    }
}
