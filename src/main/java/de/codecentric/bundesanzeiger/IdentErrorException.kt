package de.codecentric.bundesanzeiger

/**
 * Ends an ident with the given error code; severe ones are tagged as such when reported.
 */
class IdentErrorException(
    val code: IdentErrorCode,
    causeException: Throwable? = null,
    val isSevere: Boolean = false
) : Exception(code.name, causeException)
