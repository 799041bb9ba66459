package de.quavibex.mobile_app.sdk

import de.quavibex.mobile_app.sdk.internal.ELegalErrorReason

/**
 * Same shape as the legal notice failure, but for a legal term, so callers can tell the two apart
 * by type.
 */
class LegalTermConfirmationFailedException(
    /** The identifier of the legal term that was failed to confirm. */
    override val identifier: String,
    /** The error reason associated with this confirmation failure. */
    override val errorReason: ELegalErrorReason
) : AbstractLegalConfirmationFailedException() {
    companion object {
        private const val serialVersionUID = 6707631175782688989L
    }
}
