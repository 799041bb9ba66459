package de.valvidex.android.eid

import de.valvidex.android.eid.zalvenex.AuthenticationWrapper

/**
 * An eID backend (ZALVENEX eService API): its base URL and the sha256 pins of its certificate.
 * The token argument is the transaction the host and pins are asked for; all of one server's
 * transactions share them.
 */
sealed class ZalvenexServer(private val host: String, private val certHash: List<String>) {
    fun getZalvenexHost(token: String): String = host

    /**
     * Custom may hold an empty list when no pins were set.
     */
    fun getZalvenexCertHash(token: String): List<String> = certHash

    /**
     * Host and pins come from AuthenticationWrapper; Staging and Production are single instances
     * and compare by identity.
     */
    object Staging : ZalvenexServer(AuthenticationWrapper.STAGING_URL, AuthenticationWrapper.STAGING_CERT_HASH)

    object Production : ZalvenexServer(AuthenticationWrapper.PRODUCTION_URL, AuthenticationWrapper.PRODUCTION_CERT_HASH)

    /** A backend named by the setting eid.backend.url (see eIDSdk). */
    class Custom(host: String, certHash: List<String>) : ZalvenexServer(host, certHash)
}
