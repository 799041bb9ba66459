package de.quavibex.mobile_app.sdk.internal

/**
* Signals whether identity has already been confirmed by TAN.
*/
enum class EFirstIdentTanMode {
    /**
    * TAN via 2nd factor
    */
    TAN_VIA_2ND_FACTOR,
    /**
    * TAN skipped
    */
    TAN_SKIPPED
}
