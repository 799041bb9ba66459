/*
 * Translates a server step result into the EStoreResult that both upload classes report to their
 * callers.
 */
package de.quavibex.ident_scan.plugin.impl

import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.mobile_app.sdk.internal.ESelfIdentCurrentStep
import de.quavibex.mobile_app.sdk.internal.ESelfIdentStatus
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

object StoreHelper {
    fun specifyStoreResultFromSelfIdentStepResult(selfIdentStepResult: SelfIdentStepResult): EStoreResult {
        val selfIdentStatus = selfIdentStepResult.status
        val success = selfIdentStepResult.success
        val retryAllowed = selfIdentStepResult.retryAllowed
        // ERROR and FATAL_ERROR map to FAILURE_RETRY_VIA_GETSTATUS; for VALID an explicit success
        // flag wins over currentStep, so success false gives FAILURE_DECISION even at FINISHED.
        return when (selfIdentStatus) {
            ESelfIdentStatus.ERROR, ESelfIdentStatus.FATAL_ERROR -> EStoreResult.FAILURE_RETRY_VIA_GETSTATUS
            ESelfIdentStatus.VALID -> when {
                success != null -> when {
                    success -> EStoreResult.SUCCESS_AND_FINISH
                    else -> EStoreResult.FAILURE_DECISION.additionalInfo("")
                }
                selfIdentStepResult.currentStep != null && selfIdentStepResult.currentStep == ESelfIdentCurrentStep.FINISHED -> EStoreResult.SUCCESS_AND_FINISH
                else -> EStoreResult.SUCCESS
            }
            else -> when {
                // Any other status is retryable only when retryAllowed is true, with null counting
                // as false; otherwise the result carries the server message, which must be
                // non-null.
                retryAllowed != null && retryAllowed -> EStoreResult.FAILURE_RETRY
                else -> EStoreResult.FAILURE_NOMORE_TRIES.additionalInfo(selfIdentStepResult.message!!)
            }
        }
    }
}
