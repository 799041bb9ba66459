/*
 * Holds a postal address whose parts may each be null; as a data class it compares and copies by
 * value.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class Address(
    val street: String?,
    val streetNo: String?,
    val addressLine1: String?,
    val addressLine2: String?,
    val region: String?,
    val zip: String?,
    val city: String?,
    val country: String?,
) : Serializable {
    companion object {

        private const val serialVersionUID = -6513745732836266703L
    }
}
