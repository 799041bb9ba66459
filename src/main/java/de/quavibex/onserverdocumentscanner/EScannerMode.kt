package de.quavibex.onserverdocumentscanner

/**
 * This Enum Values indicates, which scan modus should be used
 */
enum class EScannerMode {

    /**
     * Mode to set manual shot
     */
    MANUAL,

    /**
     * Mode to set automatically shot
     */
    AUTO,

    /**
     * Mode to set automatically shot in debug mode
     */
    AUTO_WITH_DEBUG,
}
