/*
 * Bundles the validation outcomes for an identity document as nullable flags plus an overall
 * hologram result, where null leaves a check unset. With @JvmOverloads, Java callers can omit
 * trailing arguments.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class IdDocumentValidity @JvmOverloads constructor(val valid: Boolean? = null,
                               val mrzValid: Boolean? = null,
                               val dateOfBirthValid: Boolean? = null,
                               val dateOfExpiryValid: Boolean? = null,
                               val hologramValid: Boolean? = null,
                               val documentNumberValid: Boolean? = null,
                               val overallHologramResult: EOverallHologramResult? = null
) : Serializable {

    companion object {

        private const val serialVersionUID: Long = 3183666738985254649
    }
}
