/*
 * Decides the next verification step for a user action by testing its status, its set of states
 * and internal configuration flags in a fixed priority order, where the first matching rule
 * returns. getStep reads the current userAction on each call, and its only helper tests the
 * money-transfer case that outranks every other rule. Terminal outcomes such as rejection,
 * cancellation and expiry are checked before in-progress states, and a user action without
 * confirmed legal terms ends in LEGAL_TERMS_CONFIRMATION_REQUIRED.
 */
package de.quavibex.mobile_app.sdk.domain

import de.quavibex.mobile_app.sdk.internal.EUserActionState
import de.quavibex.mobile_app.sdk.internal.EVerifyStep
import de.quavibex.mobile_app.sdk.internal.EVerifyStep.*
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import java.io.Serializable

/**
 * userAction is a var, so replacing it changes what later getStep calls return; getStep takes its
 * flags from the config argument, not from userActionConfiguration.
 */
@Suppress("ArrayInDataClass")
open class VerifyActionIdResult(
    var userAction: UserActionInfo,

    /** Configuration of the **UserAction** */
    val userActionConfiguration: UserActionConfiguration
) : Serializable {
    /**
     * Order matters: a status holding both IDENT_FAILED and CANCELLED returns REJECTED because
     * rejection is tested first, and the partial money-transfer case wins even over a failed
     * ident.
     */
    fun getStep(config: UserActionInternalConfiguration): EVerifyStep {
        val userActionStatus = this.userAction.userActionStatus
        val userActionStates = userActionStatus.userActionStates
        val contractDownloadToken = config.contractDownloadToken

        // external money transfer
        // sits top
        if (isPartiallySuccessfulExternalMoneyTransfer(config)) {
            return PARTIALLY_SUCCESSFUL_MONEY_TRANSFER
        }

        // An unfinished PAY_IDENT_ON_SERVER product returns CHECK_IF_PRODUCT_AVAILABLE before any
        // failure, cancel or expiry state is looked at.
        if (userActionStatus.product === EProduct.PAY_IDENT_ON_SERVER) { if (!userActionStatus.isIdentFinished) {
            return CHECK_IF_PRODUCT_AVAILABLE
        } }

        // Rejected
        if (userActionStates.contains(EUserActionState.IDENT_FAILED) || userActionStatus.identState === EUserActionIdentState.UNSUCCESSFUL)
            return REJECTED

        // Canceled
        if (userActionStates.contains(EUserActionState.CANCELLED) || userActionStatus.identState === EUserActionIdentState.CANCELED)
            return CANCELED

        // ExpiredAuthentication
        if (userActionStates.contains(EUserActionState.EXPIRED) || userActionStatus.identState === EUserActionIdentState.EXPIRED)
            return EXPIRED

        // eID (Zalvenex)
        if (userActionStates.contains(EUserActionState.EID) || userActionStatus.identState === EUserActionIdentState.EID_PENDING_ZALVENEX)
            return EID_PENDING_ZALVENEX

        // TrueID
        if (userActionStatus.identState === EUserActionIdentState.TRUEID_PENDING) {
            // A null or false trueIdEnabled flag yields NOT_SUPPORTED here.
            if (config.trueIdEnabled == true)
                return START_TRUE_ID
            else
                return NOT_SUPPORTED
        }

        // For any TrueID state in the set, FINISHED confirms and an enabled flag restarts TrueID;
        // otherwise evaluation continues with product selection and the legal checks.
        if (userActionStates.contains(EUserActionState.TRUEID_FAILED) || userActionStates.contains(EUserActionState.TRUEID_PENDING) || userActionStates.contains(EUserActionState.TRUEID_PASSED)) {
            if (userActionStates.contains(EUserActionState.FINISHED))
                return CONFIRMED

            if (config.trueIdEnabled == true)
                return START_TRUE_ID
        }

        // product selection
        if (userActionStates.contains(EUserActionState.PRODUCT_SELECTION_ENABLED))
            return START_PRODUCT_SELECTION

        // check legal confirm
        if (userActionStates.contains(EUserActionState.LEGAL_CONFIRMED) && userActionStatus.identState !== EUserActionIdentState.LEGAL_TERMS_CONFIRMATION_REQUIRED) {
            // With identState NOT_SUPPORTED the step is read from the state set; sub-checks that
            // do not return skip the identState tests below, none of which can match, and reach
            // the CHECK_IF_PRODUCT_AVAILABLE fallback.
            if (userActionStatus.identState === EUserActionIdentState.NOT_SUPPORTED) {
                if (userActionStates.containsAll(listOf(EUserActionState.REVIEW, EUserActionState.SELF_IDENT_PASSED))) {
                    return VISUAL_IDENT_UNDER_REVIEW
                }

                if (userActionStates.containsAll(listOf(EUserActionState.ECHECK, EUserActionState.AUTO_IDENT))) {
                    return CHECK_IF_PRODUCT_AVAILABLE
                }

                if (userActionStates.contains(EUserActionState.AVS)) {
                    if (userActionStates.contains(EUserActionState.FINISHED))
                        return CONFIRMED

                    if (userActionStates.contains(EUserActionState.SELF_IDENT)) {
                        if (userActionStates.contains(EUserActionState.ECHECK))
                            return CHECK_IF_PRODUCT_AVAILABLE

                        return CHECK_IF_PRODUCT_AVAILABLE
                    }
                }

                // For CUSTOMER_IDENT, an unsigned action goes to the product check and a signed
                // one without a download token is confirmed. A signed one with a token starts
                // signing only when download is possible, and otherwise falls through.
                if (userActionStates.contains(EUserActionState.CUSTOMER_IDENT)) {
                    if (!userActionStates.contains(EUserActionState.SIG_PASSED))
                        return CHECK_IF_PRODUCT_AVAILABLE
                    if (contractDownloadToken == null)
                        return CONFIRMED
                    if (userActionStatus.contractDownloadPossible == true)
                        return START_SIGNING_IN_PLUGIN
                }

                if (userActionStates.contains(EUserActionState.EIDENT)) {
                    if (userActionStates.contains(EUserActionState.FINISHED))
                        return CONFIRMED

                    if (userActionStates.contains(EUserActionState.SELF_IDENT))
                        return CHECK_IF_PRODUCT_AVAILABLE

                    if (config.eidentEnabled == true)
                        return CHECK_IF_PRODUCT_AVAILABLE
                }
            }

            // agent editing / TAN pending
            if (userActionStatus.identState === EUserActionIdentState.AGENT_EDITING || userActionStatus.identState === EUserActionIdentState.TAN_PENDING)
                return VIDEO_AGENT_EDITING

            // Successful
            if (userActionStatus.identState === EUserActionIdentState.SUCCESSFUL) {
                // && binds tighter than ||, so NOT_APPLICABLE confirms even with a token, while
                // SUCCESSFUL confirms only without one; for example, SUCCESSFUL with a token moves
                // on to the token branch.
                if (userActionStatus.qesState === EUserActionQesState.NOT_APPLICABLE || userActionStatus.qesState === EUserActionQesState.SUCCESSFUL && contractDownloadToken == null)
                    return CONFIRMED
                else if (contractDownloadToken != null)
                    // A token is present here, so contractDownloadPossible decides between signing
                    // and DOWNLOAD_TOKEN_INVALID, with null counting as not possible.
                    if (userActionStatus.contractDownloadPossible == true)
                        return START_SIGNING_IN_PLUGIN
                    else
                        return DOWNLOAD_TOKEN_INVALID
                else if (userAction.type == EUserActionType.SIG && (userActionStatus.qesState === EUserActionQesState.DOCUMENT_MISSING || userActionStatus.qesState === EUserActionQesState.PENDING))
                    return START_SIGNING_IN_PLUGIN
                else if (userAction.type == EUserActionType.CERT && (userActionStatus.qesState === EUserActionQesState.DOCUMENT_MISSING || userActionStatus.qesState === EUserActionQesState.PENDING))
                    return CERT_CREATION
            }

            // ECheck
            if (userActionStatus.identState === EUserActionIdentState.ECHECK_PENDING)
                return CHECK_IF_PRODUCT_AVAILABLE

            // Video
            if (userActionStatus.identState === EUserActionIdentState.VIDEOCALL_PENDING)
                return START_VIDEO_ID

            // pre-check
            if (userActionStatus.identState === EUserActionIdentState.PRECHECK_PENDING)
                return PRE_CHECK_PENDING

            // AutoIdent
            if (userActionStatus.identState === EUserActionIdentState.AUTO_IDENT_PENDING)
                return CHECK_IF_PRODUCT_AVAILABLE

            // fallback
            return CHECK_IF_PRODUCT_AVAILABLE
        }

        // legal terms not confirmed yet
        return LEGAL_TERMS_CONFIRMATION_REQUIRED
    }

    /**
     * All five conditions must hold, and a null externalMoneyTransferProviderUsed counts as false.
     */
    private fun isPartiallySuccessfulExternalMoneyTransfer(config: UserActionInternalConfiguration): Boolean {
        val userActionStates = this.userAction.userActionStatus.userActionStates
        return config.externalMoneyTransferProviderUsed == true
                && userActionStates.contains(EUserActionState.PAY)
                && userActionStates.contains(EUserActionState.LEGAL_CONFIRMED)
                && userActionStates.contains(EUserActionState.SELF_IDENT_PASSED)
                && userActionStates.contains(EUserActionState.SIG_PASSED)
    }

    companion object {
        /**
         * A fixed version ID keeps older serialized instances readable, and changing the value
         * makes that older data unreadable.
         */
        @Suppress("ConstPropertyName")
        private const val serialVersionUID = -614655695923745084L
    }
}
