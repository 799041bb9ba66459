package de.zalvenex.library.identphoto

/**
 * Checks the ident photo part of the session configuration.
 */
object IdentPhotoConfigValidator {
    /** Valid when at least one allowed document is not also forbidden. */
    fun isSessionConfigValid(allowedDocumentIdentifiers: List<String>, forbiddenDocumentIdentifiers: List<String>): Boolean =
        allowedDocumentIdentifiers.any { it !in forbiddenDocumentIdentifiers }

    /**
     * The document type the eID step found may carry on to the photos when it is known, not
     * forbidden, and the configuration is valid.
     */
    fun isEidDocTypeAllowedForIdentPhoto(
        allowedDocumentIdentifiers: List<String>,
        forbiddenDocumentIdentifiers: List<String>,
        detectedDocumentTypeDetectedDuringNfc: String?,
    ): Boolean = detectedDocumentTypeDetectedDuringNfc != null &&
        detectedDocumentTypeDetectedDuringNfc !in forbiddenDocumentIdentifiers &&
        isSessionConfigValid(allowedDocumentIdentifiers, forbiddenDocumentIdentifiers)
}
