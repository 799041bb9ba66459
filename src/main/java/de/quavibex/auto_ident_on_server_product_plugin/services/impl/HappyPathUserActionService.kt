/*
 * Simulates a successful journey without contacting any server. Each step builds fixed result
 * objects and calls completion with EApiResult.SUCCESS synchronously, before the method returns.
 * The simulated status starts as a self-ident, legal-confirmed state from verifyActionId and
 * getUserActionStatus. It ends as a finished auto-ident state after verifyECheckTan. The tan, TAN
 * mode, params and submitted terms are all ignored. No state is kept between calls, so each result
 * depends only on the UserActionInfo passed in, or on nothing at all.
 */
package de.quavibex.auto_ident_on_server_product_plugin.services.impl

import de.quavibex.auto_ident_on_server_product_plugin.task.EApiResult
import de.quavibex.mobile_app.sdk.domain.EIdentPrecheckState
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.EUserActionTanState
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalNotice
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.NamedLink
import de.quavibex.mobile_app.sdk.domain.UserActionConfiguration
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.EFirstIdentTanMode
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.UserActionParams
import java.net.URI
import org.threeten.bp.OffsetDateTime

class HappyPathUserActionService : AbstractUserActionService() {
    override fun verifyECheckTan(
        userActionInfo: UserActionInfo,
        tan: String,
        completion: (AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) -> Unit
    ) {
        // Ignores both tan and userActionInfo, so any TAN is accepted. The status is built from
        // scratch with the current time, ident and QES both SUCCESSFUL, and TAN SET_AND_VERIFIED.
        // Its states are AUTO_IDENT and FINISHED, so callers see a completed journey.
        val newUserActionStatus =
            UserActionStatus(
                OffsetDateTime.now(),
                EUserActionIdentState.SUCCESSFUL,
                false, EUserActionQesState.SUCCESSFUL,
                EUserActionTanState.SET_AND_VERIFIED,
                null,
                null,
                NamedLink(URI.create("https://ident-service.example"), null, null),
                2,
                EIdentPrecheckState.SUCCESS,
                null,
                null,
                setOf(EUserActionState.AUTO_IDENT, EUserActionState.FINISHED),
                null
            )

        completion(
            AsyncTaskResultGeneric(
                VerifyTanResult(newUserActionStatus),
                EApiResult.SUCCESS
            )
        )
    }

    override fun requestECheckTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit,
        tanMode: ETanSendOption
    ) {
        // Reports success whatever tanMode is, and nothing is actually sent.
        completion(
            AsyncTaskResultGeneric(
                Unit,
                EApiResult.SUCCESS
            )
        )
    }

    override fun getInternalConfiguration(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit
    ) {
        // Only the first-ident TAN mode is set, to TAN_SKIPPED. Every other field is null or
        // false.
        completion(
            AsyncTaskResultGeneric(
                UserActionInternalConfiguration(
                    null, EFirstIdentTanMode.TAN_SKIPPED, null, null, false,
                    null, null, null, false, null, false, null, false, null
                ),
                EApiResult.SUCCESS
            )
        )
    }

    override fun getLegalTerms(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<LegalTerms?, EApiResult>) -> Unit
    ) {
        // Returns three empty lists and a false flag, so the journey receives no terms or notices
        // to display or confirm.
        completion(
            AsyncTaskResultGeneric(
                LegalTerms(
                    emptyList<LegalTerm>(),
                    emptyList<LegalTerm>(),
                    emptyList<LegalNotice>(),
                    false
                ),
                EApiResult.SUCCESS
            )
        )
    }

    override fun confirmLegalTerms(
        userActionInfo: UserActionInfo,
        confirmedLegalTerms: LegalTerms?,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit
    ) {
        // Accepts any terms, including null, without comparing them with what getLegalTerms
        // returned.
        completion(
            AsyncTaskResultGeneric(
                Unit,
                EApiResult.SUCCESS
            )
        )
    }

    override fun getUserActionStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit
    ) {
        // Starts from the caller's status using copy, so the timestamp and all untouched fields
        // pass through unchanged. Ident becomes NOT_SUPPORTED, QES becomes NOT_APPLICABLE and
        // ident TAN becomes UNSET. The states are replaced by exactly CUSTOMER_IDENT,
        // LEGAL_CONFIRMED and SELF_IDENT. For example, an input with states {AUTO_IDENT, FINISHED}
        // comes back with those three states instead. The input object itself is not modified.
        completion(
            AsyncTaskResultGeneric(
                GetUserActionStatusResult(
                    userActionInfo.userActionStatus.copy(
                        identState = EUserActionIdentState.NOT_SUPPORTED,
                        qesState = EUserActionQesState.NOT_APPLICABLE,
                        identTanState = EUserActionTanState.UNSET,
                        userActionStates = setOf(
                            EUserActionState.CUSTOMER_IDENT,
                            EUserActionState.LEGAL_CONFIRMED,
                            EUserActionState.SELF_IDENT
                        )
                    )
                ),
                EApiResult.SUCCESS
            )
        )
    }

    override fun verifyActionId(
        userActionInfo: UserActionInfo,
        userActionParams: UserActionParams,
        completion: (AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>) -> Unit
    ) {
        // Copies actionId, customerNo, envURI, expirationDate and type from the input and ignores
        // userActionParams. The status gets the same overrides as in getUserActionStatus, except
        // that the states are only SELF_IDENT and LEGAL_CONFIRMED, without CUSTOMER_IDENT. The
        // returned configuration holds null.
        completion(
            AsyncTaskResultGeneric(
                VerifyActionIdResult(
                    UserActionInfo(
                        actionId = userActionInfo.actionId,
                        userActionStatus = userActionInfo.userActionStatus.copy(
                            identState = EUserActionIdentState.NOT_SUPPORTED,
                            qesState = EUserActionQesState.NOT_APPLICABLE,
                            identTanState = EUserActionTanState.UNSET,
                            userActionStates = setOf(EUserActionState.SELF_IDENT, EUserActionState.LEGAL_CONFIRMED)
                        ),
                        customerNo = userActionInfo.customerNo,
                        envURI = userActionInfo.envURI,
                        expirationDate = userActionInfo.expirationDate,
                        type = userActionInfo.type
                    ),
                    UserActionConfiguration(null)),
                EApiResult.SUCCESS
            ))
    }
}
