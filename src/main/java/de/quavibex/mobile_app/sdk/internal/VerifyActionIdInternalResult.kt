/*
 * Extends a verify result with internal configuration, passing the wrapped result's user action
 * and configuration to the superclass constructor.
 */
package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult

class VerifyActionIdInternalResult(
    val verifyActionIdResult: VerifyActionIdResult,
    val internalConfiguration: UserActionInternalConfiguration
) : VerifyActionIdResult(
    verifyActionIdResult.userAction,
    verifyActionIdResult.userActionConfiguration
) {
    companion object {
        private const val serialVersionUID = -5923867379716657798L
    }
}
