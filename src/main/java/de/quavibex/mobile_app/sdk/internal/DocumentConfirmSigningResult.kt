package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import java.io.Serializable

/**
 * Contains data for the successful signing step.
 */
data class DocumentConfirmSigningResult(

    /**
     * A state of status of the requested document caused by the
     * previously confirmed user action.
     */
    val userActionStatus: UserActionStatus,

    /**
     * A flag notifying that the given user action can be a part of a joint signature.
     */
    val isJointUserAction: Boolean?,

    /**
     * Is a list of open user actions of the current document in the required order for a joint
     * signature.
     */
    val openJointUserActions: MutableList<JointUserAction>
) : Serializable {

    /**
     * Changing fields such as openJointUserActions without changing this ID can break
     * deserialization of saved results.
     */
    companion object {

        private const val serialVersionUID = -4585149152200429466L
    }
}
