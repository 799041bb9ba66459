/*
 * Keeps a single Authentication built with the Zalvenex library for the whole process.
 * createNewAuthentication selects a server from eIDSdk.transactionToken and stores it in Config.
 * It then builds the library config from that server's host URL, certificate hash and the
 * activity, and replaces the stored authentication. Callers should check
 * isAuthenticationInitialized before getAuthentication, because reading the lateinit field before
 * the first creation throws UninitializedPropertyAccessException.
 */
package de.valvidex.android.eid.zalvenex

import android.app.Activity

import de.zalvenex.library.api.ZalvenexAuthenticationLibrary
import de.zalvenex.library.api.ZalvenexAuthenticationLibraryConfig
import de.zalvenex.library.api.authentication.Authentication
import de.valvidex.android.eid.Config
import de.valvidex.android.eid.eIDSdk

import java.net.MalformedURLException
import java.net.URL

import kotlin.jvm.JvmStatic

object AuthenticationWrapper {
    private lateinit var authentication: Authentication
    const val STAGING_URL =
        "https://id.staging.zalvenex.de/eservice/v3/api/"
    @JvmField
    val STAGING_CERT_HASH =
        listOf("sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")
    @JvmField
    val PRODUCTION_URL = "https://banking.eid.zalvenex.de/eservice/v3/api/"
    /**
     * The production pin list holds two hashes, while staging holds one.
     */
    @JvmField
    val PRODUCTION_CERT_HASH =
        listOf(
            "sha256/c3jf+L8VIAFQnJJDM6Mfb4MtI1JnhVS8JwZHMwJj28M=",
            "sha256/9K4RwKQgzd+IOm+vvVnHkFwvlV12A4LOuuuJ7/2Wo8Q="
        )

    fun isAuthenticationInitialized() = this::authentication.isInitialized
    fun getAuthentication() = authentication

    @JvmStatic
    @Throws(MalformedURLException::class)
    fun createNewAuthentication(activity: Activity): Unit {
        // The server must be assigned first, because the host and the certificate hash below are
        // both read from it.
        Config.CURRENT_ZALVENEX_SERVER = eIDSdk.handleServerselection(eIDSdk.transactionToken)
        // A malformed host throws MalformedURLException before the stored authentication is
        // touched.
        val url = URL(Config.CURRENT_ZALVENEX_SERVER.getZalvenexHost(eIDSdk.transactionToken))
        val certHash =
            Config.CURRENT_ZALVENEX_SERVER.getZalvenexCertHash(eIDSdk.transactionToken)
        val config = ZalvenexAuthenticationLibraryConfig.newInstance(
            url,
            certHash,
            activity
        )
        // Overwrites any previously created authentication.
        authentication = ZalvenexAuthenticationLibrary.authenticate(config)
    }
}
