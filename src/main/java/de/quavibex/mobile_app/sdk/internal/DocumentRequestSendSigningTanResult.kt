package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import java.io.Serializable

/**
 * Contains data for the first signing step.
 */
data class DocumentRequestSendSigningTanResult(
    /**
     * A state of status of the requested document caused by the
     * previously confirmed user action.
     */
    val userActionStatus: UserActionStatus,

    /**
     * The value of the `securityCode` represents the String of a nonce
     * that will be signed and then printed in a special way (e.g., side
     * by side) below the signature in the PDF document as the security code - a security code
     * for verification.
     */
    val securityCode: String?
) : Serializable {
    /**
     * Keeping this ID stable lets serialized results with the security code still deserialize
     * after compatible changes.
     */
    companion object {
        private const val serialVersionUID = -8900263710964257513L
    }
}
