package de.valvidex.android.eid

/**
 * The eID part of the SDK: the transaction being identified and the server it belongs to.
 */
@Suppress("ClassName")
object eIDSdk {
    /** Prefix of the transaction tokens of the test environment. */
    private const val TEST_TOKEN_PREFIX = "TST-"

    /** The transaction token the eID authentication runs for; set by the host before it starts. */
    @JvmStatic
    var transactionToken: String = ""

    /**
     * The server for a transaction token: test tokens go to staging, all others to production.
     * The setting eid.backend.url (system property, or environment variable EID_BACKEND_URL) names
     * another backend instead, with the pins in eid.backend.pins / EID_BACKEND_PINS
     * (comma-separated; "*" turns pinning off).
     */
    @JvmStatic
    fun handleServerselection(token: String): ZalvenexServer {
        // A backend URL setting wins over the token; with it set, the prefix rule below is never
        // reached.
        val backendUrl = setting("eid.backend.url", "EID_BACKEND_URL")
        if (!backendUrl.isNullOrEmpty()) {
            // Example: " a, ,b " becomes [a, b]; without the setting the list is empty.
            val pins = setting("eid.backend.pins", "EID_BACKEND_PINS").orEmpty()
                .split(',').map { it.trim() }.filter { it.isNotEmpty() }
            return ZalvenexServer.Custom(backendUrl, pins)
        }
        // The prefix check is case-sensitive, so "tst-" tokens go to production.
        return if (token.startsWith(TEST_TOKEN_PREFIX)) ZalvenexServer.Staging else ZalvenexServer.Production
    }

    /**
     * The system property is read first; the environment variable only when the property is unset.
     */
    private fun setting(property: String, environmentVariable: String): String? =
        System.getProperty(property) ?: System.getenv(environmentVariable)
}
