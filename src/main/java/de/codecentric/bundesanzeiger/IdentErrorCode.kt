package de.codecentric.bundesanzeiger

/**
 * The reasons a failed ident reports to the Dart side; serialized by their names.
 */
@Suppress("EnumEntryName")
enum class IdentErrorCode {
    /**
     * The names go to the Dart side as they are, so renaming an entry changes what it receives.
     */
    identIdNotFound,
    identIdExpired,
    identIdAlreadyCompleted,
    identNotSupported,
    identificationNotSuccessful,
    userActionNotFinished,
    cannotReachServer,
    unexpected,
    security,
    cameraTechnical,
    docscan,
    docscanImageSize,
    unknownDoctype,
    portraitImageSize,
    portraitImageCreationFailed,
    passImageCreationFailed,
    noCameraSupport,
    noCameraPermission,
    noCameraIntent,
    callcenterClosed,
    callInfoExpired
}
