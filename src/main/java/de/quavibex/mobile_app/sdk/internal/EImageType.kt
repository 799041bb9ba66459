package de.quavibex.mobile_app.sdk.internal

/**
* This enum depends on the implemented identification process.
*/
enum class EImageType(val value: String) {

    /**
    * Picture of front side
    */
    PASS_FRONT("PASS_FRONT"),

    /**
    * Picture of back side
    */
    PASS_BACK("PASS_BACK"),

    /**
    * Portrait
    */
    PASS_PORTRAIT("PASS_PORTRAIT"),

    /**
    * Signature
    */
    PASS_SIGNATURE("PASS_SIGNATURE"),

    /**
    * Portrait (CSPS)
    */
    PORTRAIT("PORTRAIT"),

    /**
    * Video
    */
    LIVENESS("LIVENESS"),

    /**
     * Like the other constants, the value string equals the constant name, so renaming one without
     * the other breaks matching on value.
     */
    LIVENESS_ANGLE("LIVENESS_ANGLE")
}
