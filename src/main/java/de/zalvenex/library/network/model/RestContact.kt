/*
 * Contact details where email and name are required, while other and phoneNumber may be null.
 */
package de.zalvenex.library.network.model

data class RestContact(
    val email: String,
    val name: String,
    val other: String?,
    val phoneNumber: String?,
)
