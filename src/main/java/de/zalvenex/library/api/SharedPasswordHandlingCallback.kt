package de.zalvenex.library.api

/**
 * Password prompts shared by the authentication and the PIN change.
 */
interface SharedPasswordHandlingCallback {
    /**
     * triesLeft names the next secret to ask for; it is not a count.
     */
    fun onSecretWrong(triesLeft: SecretWrong)

    fun onEidCardCheckFailed(failedReason: CheckFailedReason)
}
