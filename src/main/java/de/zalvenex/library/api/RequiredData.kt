package de.zalvenex.library.api

/**
 * The fields the user has to enter because the card holds them defective.
 */
enum class RequiredData {
    BIRTH_NAME,
    NATIONALITY,
    BIRTH_NAME_AND_NATIONALITY,
}
