/*
 * Defines the server steps of a user-action journey. Each step takes the current UserActionInfo
 * and returns nothing. It reports its outcome by calling completion with an
 * AsyncTaskResultGeneric, which pairs a nullable payload with an EApiResult. The steps marked
 * @Throws declare the checked DebugJourneyException to Java callers. The Kotlin signatures of the
 * other steps do not prevent an implementation from throwing it as well.
 */
package de.quavibex.auto_ident_on_server_product_plugin.services

import de.quavibex.auto_ident_on_server_product_plugin.services.impl.DebugJourneyException
import de.quavibex.auto_ident_on_server_product_plugin.task.EApiResult
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.UserActionParams

interface IUserActionService {
    fun verifyECheckTan(
        userActionInfo: UserActionInfo, tan: String,
        completion: (AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) -> Unit
    )

    @Throws(DebugJourneyException::class)
    fun verifyActionId(
        userActionInfo: UserActionInfo,
        userActionParams: UserActionParams,
        completion: (AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>) -> Unit
    )

    /**
     * tanMode comes after completion, so Kotlin trailing-lambda syntax cannot be used here.
     * Callers must pass completion inside the parentheses, either positionally or by name.
     */
    fun requestECheckTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit,
        tanMode: ETanSendOption
    )

    @Throws(DebugJourneyException::class)
    fun getInternalConfiguration(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit
    )

    /**
     * AbstractUserActionService overrides every other step but not this one, so this method stays
     * abstract there and every concrete subclass must implement it.
     */
    fun getUserActionStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit
    )

    @Throws(DebugJourneyException::class)
    fun getLegalTerms(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<LegalTerms?, EApiResult>) -> Unit
    )

    /**
     * confirmedLegalTerms is nullable. The happy-path implementation ignores it entirely and
     * reports success for any value, including null.
     */
    @Throws(DebugJourneyException::class)
    fun confirmLegalTerms(
        userActionInfo: UserActionInfo,
        confirmedLegalTerms: LegalTerms?,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit
    )
}
