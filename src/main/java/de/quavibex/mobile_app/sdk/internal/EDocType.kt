package de.quavibex.mobile_app.sdk.internal

/**
* Document type that should be used by the client.
*/
enum class EDocType(val value: String) {
    /**
    * Document type is not determined
    */
    UNDEFINED("UNDEFINED"),

    /**
    * Passport
    */
    PASSPORT("PASSPORT"),

    /**
    * Identity card
    */
    IDENTITY_CARD("IDENTITY_CARD"),

    /**
    * Driving license
    */
    DRIVING_LICENSE("DRIVING_LICENSE"),

    /**
    * Residence permit
    */
    RESIDENCE_PERMIT("RESIDENCE_PERMIT"),
}
