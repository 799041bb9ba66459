package de.quavibex.mobile_app.sdk

/**
 * An exception which is thrown by the SDK if a given security answer was incorrect.
 */
class SecurityQuestionFailedException(
    message: String,
    /** The actual question that is failed. */
    val secretQuestion: String?
) : WebIdMobileAppSdkException(message) {

    /**
     * Uses a fixed message; secretQuestion may be null when the question is not known.
     */
    constructor(secretQuestion: String?) : this("Required security question was not answered correctly.", secretQuestion)

    companion object {
        private const val serialVersionUID = 4221165065118319741L
    }
}
