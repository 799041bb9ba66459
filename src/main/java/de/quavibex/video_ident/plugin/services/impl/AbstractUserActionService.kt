/*
 * Gives every user action call a default that throws DebugJourneyException carrying the method's
 * own name. A subclass therefore overrides only the calls its journey needs, and any call it
 * leaves out fails at once instead of leaving the caller waiting. Because the throw comes before
 * any callback, these defaults never invoke the completion passed in. Only cancel has a working
 * default, and it does nothing.
 */
package de.quavibex.video_ident.plugin.services.impl

import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.AppointmentSlot
import de.quavibex.mobile_app.sdk.internal.GetUserActionAppointmentSlotsResult
import de.quavibex.mobile_app.sdk.internal.GetUserActionQueueResult
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.VerifyActionIdInternalResult
import de.quavibex.video_ident.plugin.services.IUserActionService
import de.quavibex.video_ident.plugin.tasks.EApiResult

/**
 * Class representing a service implementing the SDK's user action process.
 */
abstract class AbstractUserActionService : IUserActionService {
    @Throws(DebugJourneyException::class)
    override fun verifyActionIdInternal(
        userActionId: String,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>) -> Unit
    ) {
        throw DebugJourneyException("verifyActionIdInternal")
    }

    override fun verifyTan(
        userActionInfo: UserActionInfo,
        tan: String,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) -> Unit
    ) {
        throw DebugJourneyException("verifyTan")
    }

    override fun getAppointmentSlots(
        userActionInfo: UserActionInfo,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<GetUserActionAppointmentSlotsResult?, EApiResult>) -> Unit
    ) {
        throw DebugJourneyException("getAppointmentSlots")
    }

    override fun confirmAppointment(
        userActionInfo: UserActionInfo,
        appointmentSlot: AppointmentSlot,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    ) {
        throw DebugJourneyException("confirmAppointment")
    }

    override fun getUserActionStatus(
        userActionInfo: UserActionInfo,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit
    ) {
        throw DebugJourneyException("getUserActionStatus")
    }

    /**
     * This is the one call whose userActionInfo is nullable, so an override must handle a null
     * argument.
     */
    override fun getInternalConfiguration(
        userActionInfo: UserActionInfo?,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit
    ) {
        throw DebugJourneyException("getInternalConfiguration")
    }

    override fun getQueueInformation(
        userActionInfo: UserActionInfo,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<GetUserActionQueueResult?, EApiResult>) -> Unit
    ) {
        throw DebugJourneyException("getQueueInformation")
    }

    /**
     * Unlike the other defaults, cancel does not throw, so on a subclass that does not override
     * it, cancel is always a no-op.
     */
    override fun cancel() {
        // Do nothing
    }
}
