package de.quavibex.mobile_app.sdk.internal

/**
 * Lists the channels a TAN can be sent over, each paired with a fixed presentation string.
 */
enum class ETanSendOption(val presentation: String) {
    SMS("1"),
    EMAIL("2")
}
