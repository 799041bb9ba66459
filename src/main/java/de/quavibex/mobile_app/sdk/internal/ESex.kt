package de.quavibex.mobile_app.sdk.internal

/**
 * Lists the two sex values, each carrying a string identical to its constant name.
 */
enum class ESex(
    val value: String
) {
    MALE("MALE"),
    FEMALE("FEMALE")
}
