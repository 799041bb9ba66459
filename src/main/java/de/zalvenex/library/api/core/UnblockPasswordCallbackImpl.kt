/*
 * Drives a PUK unblock by answering every password request with the PUK fixed at construction and
 * by turning the library's not-blocked and wrong-PUK notices into the two lambdas passed in.
 */
package de.zalvenex.library.api.core

import de.zalvenex.eid.core.api.callbacks.PasswordCallback
import de.zalvenex.eid.core.api.callbacks.UnblockCallback
import de.zalvenex.eid.core.api.passwords.PinUnblockingKey
import de.zalvenex.eid.core.support.Consumer

internal class UnblockPasswordCallbackImpl(
        private val puk: PinUnblockingKey,
        private val wrongPukCallback: () -> Unit,
        private val cardNotBlockedCallback: () -> Unit
) : PasswordCallback<PinUnblockingKey>, UnblockCallback {
    override fun onNotBlocked() {
        cardNotBlockedCallback.invoke()
    }

    /**
     * The tries count and the new consumer are ignored, so this object cannot supply a different
     * PUK.
     */
    override fun onWrongPassword(triesLeft: PasswordCallback.TriesLeft, passwordCallback: Consumer<PinUnblockingKey>) {
        wrongPukCallback.invoke()
    }

    override fun onPasswordRequired(passwordCallback: Consumer<PinUnblockingKey>) {
        passwordCallback.accept(puk)
    }
}
