package de.quavibex.mobile_app.sdk

/**
 * An exception which is thrown by the SDK when a given user action was not found by the identification session.
 */
class UserActionNotFoundException(actionId: String) : WebIdMobileAppSdkException() {
    val actionId: String

    /**
     * Whitespace-only ids are rejected with IllegalArgumentException before the trimmed value is
     * stored.
     */
    init {
        require(actionId.trim { it <= ' ' }.isNotEmpty()) { "actionId cannot be empty!" }
        // Stored trimmed, so " a1 " becomes "a1".
        this.actionId = actionId.trim { it <= ' ' }
    }

    companion object {
        private const val serialVersionUID = 6265004148686542813L
    }
}
