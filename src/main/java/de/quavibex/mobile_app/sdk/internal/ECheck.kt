/*
 * Holds the chosen TAN send options with masked email and phone, rejecting a blank target for any
 * selected channel when constructed.
 */
package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.AssertNotNullArgumentException
import java.io.Serializable

class ECheck(
    val tanSendOption: Set<ETanSendOption>,
    var userEmailAddressMasked: String? = "",
    var userMobilePhoneMasked: String? = ""
) : Serializable {
    companion object {
        private const val serialVersionUID = 5779668750453548030L
    }

    init {
        if (tanSendOption.contains(ETanSendOption.SMS)) {
            // A null number passes, as the safe call yields null and null == true is false; only
            // blank text throws.
            if (userMobilePhoneMasked?.trim { it <= ' ' }?.isEmpty() == true) throw AssertNotNullArgumentException(
                "userMobilePhoneMasked is required!"
            )
        }

        if (tanSendOption.contains(ETanSendOption.EMAIL)) {
            if (userEmailAddressMasked?.trim { it <= ' ' }?.isEmpty() == true) throw AssertNotNullArgumentException(
                "userEmailAddressMasked is required!"
            )
        }
        // Trimmed after the checks, so stored values carry no surrounding whitespace.
        userMobilePhoneMasked = userMobilePhoneMasked?.trim()
        userEmailAddressMasked = userEmailAddressMasked?.trim()
    }
}
