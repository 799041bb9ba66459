/*
 * Configuration holding the two TAN strings used in test mode; it rejects blank values when
 * constructed, so a constructed instance has both values set.
 */
package de.quavibex.mobile_app.sdk.domain

import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException
import java.io.Serializable

/**
 * Configuration object to enable the test mode.
 * Neither [tanToSkipSuccessfulCall] nor [tanToSkipUnsuccessfulCall] may be blank.
 */
class TestMode(val tanToSkipSuccessfulCall: String, val tanToSkipUnsuccessfulCall: String) : Serializable {

    init {
        // Trimming removes every character up to the space code, so a value such as " \t" becomes
        // empty and throws, using the parameter name as the message.
        if (tanToSkipSuccessfulCall.trim { it <= ' ' }.isEmpty()) {
            throw AssertNotEmptyArgumentException("tanToSkipSuccessfulCall")
        }
        if (tanToSkipUnsuccessfulCall.trim { it <= ' ' }.isEmpty()) {
            throw AssertNotEmptyArgumentException("tanToSkipUnsuccessfulCall")
        }
    }

    companion object {
        private const val serialVersionUID = -7865412159077153109L
    }

}
