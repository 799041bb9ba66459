package de.quavibex.mobile_app.sdk.internal

/**
* The overall hologram result.
*/
enum class EOverallHologramResult(val value: String) {
    /**
    * Timeout occurred.
    */
    TIMEOUT("TIMEOUT"),

    /**
    * Everything looks fine.
    */
    PASSED("PASSED"),

    /**
    * There was a suspicious result.
    */
    FAILED("FAILED"),

    /**
    * The hologram check was not performed and was not required.
    */
    NOT_PERFORMED_AND_NOT_REQUIRED("NOT_PERFORMED_AND_NOT_REQUIRED"),

    /**
    * The hologram check was not performed but was required.
    */
    NOT_PERFORMED_BUT_REQUIRED("NOT_PERFORMED_BUT_REQUIRED")
}
