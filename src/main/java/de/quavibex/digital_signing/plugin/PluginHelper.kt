/*
 * Provides two static utilities: one posts a callback to the main thread after a delay, and one
 * decides from a UserActionStatus whether the Qes step can start.
 */
package de.quavibex.digital_signing.plugin

import android.os.Handler
import android.os.Looper
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import kotlin.jvm.JvmStatic

object PluginHelper {

    @JvmStatic
    fun runDelayed(action: ISimpleAction, delayMillis: Long) {
        // The Handler is bound to the main looper, so the action runs on the UI thread from any
        // caller. No handle is kept, so the post cannot be cancelled.
        Handler(Looper.getMainLooper()).postDelayed({action.action()}, delayMillis)
    }

    @JvmStatic
    fun isQesPossible(userActionStatus: UserActionStatus): Boolean {
        // This returns true when the states contain SIG, or when identState is SUCCESSFUL or
        // AGENT_EDITING while qesState is PENDING. A SUCCESSFUL ident with a non-PENDING qesState
        // and no SIG gives false.
        return userActionStatus.userActionStates
            .contains(EUserActionState.SIG) ||
                ((userActionStatus.identState == EUserActionIdentState.SUCCESSFUL ||
                        userActionStatus.identState == EUserActionIdentState.AGENT_EDITING) &&
                        userActionStatus.qesState == EUserActionQesState.PENDING)
    }
}
