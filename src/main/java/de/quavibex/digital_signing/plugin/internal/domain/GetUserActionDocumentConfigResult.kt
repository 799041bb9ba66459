/*
 * Serializable holder of the polling interval in seconds and the maximum number of tries.
 * @JvmField exposes both as mutable Java fields.
 */
package de.quavibex.digital_signing.plugin.internal.domain

import java.io.Serializable

class GetUserActionDocumentConfigResult(
    @JvmField var waitForContractNextCheckInSeconds: Int,
    @JvmField var waitForContractNextCheckMaxTries: Int
) : Serializable {
    companion object {
        private const val serialVersionUID = -5003612382062888805L
    }
}
