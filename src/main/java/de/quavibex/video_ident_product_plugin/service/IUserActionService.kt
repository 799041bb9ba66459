/*
 * Declares the user action operations as callbacks rather than return values. Each method takes
 * the UserActionInfo for the action and reports through completion with an AsyncTaskResultGeneric,
 * which pairs a nullable payload with an EApiResult. Implementations may call completion before
 * returning (as HappyPathUserActionService does) or later, so callers must not rely on either
 * timing.
 */
package de.quavibex.video_ident_product_plugin.service

import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.video_ident_product_plugin.task.EApiResult

import java.net.URISyntaxException

interface IUserActionService {

    fun getInternalConfiguration(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit
    )

    /**
     * This is the only method that declares a checked exception. Java callers must handle
     * URISyntaxException even though the outcome normally arrives through completion.
     */
    @Throws(URISyntaxException::class)
    fun getUserActionStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit
    )

    fun verifyECheckTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) -> Unit,
        tan: String
    )

    fun requestECheckTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit,
        tanMode: ETanSendOption
    )

    fun getLegalTerms(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<LegalTerms?, EApiResult>) -> Unit
    )

    /**
     * confirmedLegalTerms is nullable, so implementations must accept null.
     */
    fun confirmLegalTerms(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit,
        confirmedLegalTerms: LegalTerms?
    )
}
