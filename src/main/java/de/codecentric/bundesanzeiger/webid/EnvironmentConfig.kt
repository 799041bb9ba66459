/*
 * Supplies test and production API settings that are read from the native library through JNI
 * calls. The object loads the library once, on first access, and each ApiData getter then calls
 * the native functions again and builds a new instance on every read. The pinning hash is chosen
 * by time: the current hash is used until its expiry timestamp, and the new hash is used from then
 * on.
 */
package de.codecentric.bundesanzeiger.webid

import io.flutter.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Internal class to configure API keys, URLs, etc. from native code.
 */
internal object EnvironmentConfig {
    /**
     * Runs when the object is first accessed, so the library is loaded before any external
     * function below can be called; calling them without it would fail to link.
     */
    init {
        System.loadLibrary("webidaccess")
    }

    private const val LOG_TAG: String = "EnvironmentConfig"

    /**
     * Computed on every access rather than stored, so the pinning hash choice is made again
     * against the clock each time it is read.
     */
    val testApiData: ApiData
        get() = ApiData(
            apiUrl = testApiUrl(),
            apiKey = testApiKey(),
            customerId = testCustomerID(),
            pinningSha = getActiveTestPinningSha()
        )

    val prodApiData: ApiData
        get() = ApiData(
            apiUrl = prodApiUrl(),
            apiKey = prodApiKey(),
            customerId = prodCustomerID(),
            pinningSha = getActiveProdPinningSha()
        )

    /**
     * Native functions from the webidaccess library; the expiration functions return epoch
     * milliseconds, which is how the Long is compared and formatted below.
     */
    private external fun testApiKey(): String
    private external fun testCustomerID(): String
    private external fun testApiUrl(): String
    private external fun testNewPinningSha(): String
    private external fun testCurrentPinningSha(): String
    private external fun testPinningShaExpirationDate(): Long

    private external fun prodApiKey(): String
    private external fun prodCustomerID(): String
    private external fun prodApiUrl(): String
    private external fun prodNewPinningSha(): String
    private external fun prodCurrentPinningSha(): String
    private external fun prodPinningShaExpirationDate(): Long


    /**
     * Returns the currently active test pinning SHA.
     */
    private fun getActiveTestPinningSha(): String {
        // Read once into a local so the comparison and the logged date use the same value.
        val testPinningShaExpirationDateMillis = testPinningShaExpirationDate()

        // The comparison is strict: with an expiry of 1000 ms, a current time of 999 picks the
        // current hash and a time of 1000 already picks the new one.
        return if (System.currentTimeMillis() < testPinningShaExpirationDateMillis) {
            Log.i(
                LOG_TAG, "Using current test pinning sha valid until ${
                    SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(
                        Date(testPinningShaExpirationDateMillis)
                    )
                }"
            )
            testCurrentPinningSha()
        } else {
            Log.i(LOG_TAG, "Using new test pinning sha")
            testNewPinningSha()
        }
    }

    /**
     * Returns the currently active prod pinning SHA.
     */
    private fun getActiveProdPinningSha(): String {
        val prodPinningShaExpirationDateMillis = prodPinningShaExpirationDate()


        // Same strict rule as the test variant: the current hash is used only while now is before
        // the expiry, and the new hash applies from the expiry moment onward.
        return if (System.currentTimeMillis() < prodPinningShaExpirationDateMillis) {
            Log.i(
                LOG_TAG, "Using current prod pinning sha valid until ${
                    SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(
                        Date(prodPinningShaExpirationDateMillis)
                    )
                }"
            )
            prodCurrentPinningSha()
        } else {
            Log.i(LOG_TAG, "Using new prod pinning sha")
            prodNewPinningSha()
        }
    }
}
