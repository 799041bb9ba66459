package de.quavibex.mobile_app.sdk

import de.quavibex.mobile_app.sdk.internal.ELegalErrorReason

/**
 * Carries the legal notice identifier and the failure reason; both are required by the shared
 * confirmation-failure base type.
 */
class LegalNoticeConfirmationFailedException(
    /** The identifier of the legal notice. */
    override val identifier: String,
    /** The error reason associated with this confirmation failure. */
    override val errorReason: ELegalErrorReason
) : AbstractLegalConfirmationFailedException() {
    companion object {
        private const val serialVersionUID = 1090132001217546350L
    }
}
