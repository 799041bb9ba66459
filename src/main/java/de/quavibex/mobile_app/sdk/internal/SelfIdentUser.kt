/*
 * Holds a person's name plus optional identity and address details as one serializable value.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class SelfIdentUser @JvmOverloads constructor(

    val firstName: String,

    val lastName: String,

    val title: String? = null,

    val sex: ESex? = null,

    val dateOfBirth: String? = null,

    val address: String? = null,

    val street: String? = null,

    val streetNo: String? = null,

    val zip: String? = null,

    val city: String? = null,

    val nationality: String? = null,

    val firstNameMrz: String? = null,

    val lastNameMrz: String? = null

) : Serializable {

    companion object {
        private const val serialVersionUID = 483259914377694685L
    }

}
