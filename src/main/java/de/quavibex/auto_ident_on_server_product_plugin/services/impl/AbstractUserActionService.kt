/*
 * Gives IUserActionService a base class in which six of its seven steps throw
 * DebugJourneyException instead of calling completion. A subclass therefore only overrides the
 * steps its journey actually reaches. getUserActionStatus is not implemented here and remains
 * abstract, so every concrete subclass must supply it. The exception is thrown synchronously, so
 * it surfaces at the call site and completion is never invoked.
 */
package de.quavibex.auto_ident_on_server_product_plugin.services.impl

import de.quavibex.auto_ident_on_server_product_plugin.services.IUserActionService
import de.quavibex.auto_ident_on_server_product_plugin.task.EApiResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.UserActionParams

// Every call that a subclass does not override fails with a DebugJourneyException.
abstract class AbstractUserActionService: IUserActionService {
    override fun verifyECheckTan(
        userActionInfo: UserActionInfo,
        tan: String,
        completion: (AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) -> Unit
    ) {
        // The message string is the only data the exception carries. A catch block reads it to
        // tell which unimplemented step was reached.
        throw DebugJourneyException("verifyECheck")
    }

    override fun requestECheckTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit,
        tanMode: ETanSendOption
    ) {
        throw DebugJourneyException("eCheckTanTask")
    }

    @Throws(DebugJourneyException::class)
    override fun getInternalConfiguration(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit
    ) {
        throw DebugJourneyException("getInternalConfiguration")
    }

    @Throws(DebugJourneyException::class)
    override fun getLegalTerms(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<LegalTerms?, EApiResult>) -> Unit
    ) {
        throw DebugJourneyException("getLegalTerms")
    }

    @Throws(DebugJourneyException::class)
    override fun confirmLegalTerms(
        userActionInfo: UserActionInfo,
        confirmedLegalTerms: LegalTerms?,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit
    ) {
        throw DebugJourneyException("confirmLegalTerms")
    }

    @Throws(DebugJourneyException::class)
    override fun verifyActionId(
        userActionInfo: UserActionInfo,
        userActionParams: UserActionParams,
        completion: (AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>) -> Unit
    ) {
        throw DebugJourneyException("verifyActionId")
    }
}
