/*
 * Computes the 11-character app hashes used by the SMS Retriever flow, one for each signing
 * certificate of the running package. appSignatures reads the package's signatures from the
 * package manager and passes each one, together with the package name, to the private hash
 * function. retrieveFirstAppSignature wraps this for callers that need a single value and can also
 * show that value in a dialog. Lookup and hashing failures are logged and leave entries out of the
 * result rather than propagating.
 */
package de.quavibex.sms_retriever.smsotp

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AlertDialog
import io.sentry.android.core.SentryLogcatAdapter
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Locale

/**
 * This is a helper class to generate your message hash to be included in your SMS message.
 *
 *
 * Without the correct hash, your app won't receive the message callback.
 */
  class AppSignatureHelper(context: Context?) : ContextWrapper(context) {
    /**
     * Get all the app signatures for the current package
     */
      val appSignatures: ArrayList<String>
        /**
         * The getter queries the package manager and rehashes on every access; nothing is cached.
         */
        @SuppressLint("PackageManagerGetSignatures") get() {
            val appCodes = ArrayList<String>()
            try {
                // Get all package signatures for the current package
                val packageName = packageName
                val pm = packageManager
                val signatures =
                    pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!!

                // For each signature create a compatible hash
                for (signature in signatures) {
                    // The hash input is the certificate rendered as a character string by
                    // toCharsString, joined to the package name with one space.
                    val hash = hash(packageName!!, signature.toCharsString())
                    // Null only when SHA-256 is unavailable, so the list can end up shorter than
                    // the signature array.
                    if (hash != null) {
                        appCodes.add(String.format(Locale.US, "%s", hash))
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package yields an empty list, not an exception.
                SentryLogcatAdapter.e(TAG, "Unable to find package to obtain hash.", e)
            }
            return appCodes
        }

    companion object {
            val TAG: String = AppSignatureHelper::class.java.simpleName

        private const val HASH_TYPE = "SHA-256"
        /**
         * SHA-256 gives 32 bytes, and only the first 9 are kept.
         */
        private const val NUM_HASHED_BYTES: Int = 9
        /**
         * Base64 turns 9 bytes into exactly 12 characters with no padding (9 / 3 * 4). Cutting to
         * 11 characters therefore keeps the first 66 bits.
         */
        private const val NUM_BASE64_CHAR: Int = 11

        private fun hash(packageName: String, signature: String): String? {
            val appInfo = "$packageName $signature"
            try {
                val messageDigest = MessageDigest.getInstance(HASH_TYPE)
                messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
                var hashSignature = messageDigest.digest()

                // truncated into NUM_HASHED_BYTES
                hashSignature = Arrays.copyOfRange(hashSignature, 0, NUM_HASHED_BYTES)
                // encode into Base64
                var base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING or Base64.NO_WRAP)
                base64Hash = base64Hash.substring(0, NUM_BASE64_CHAR)
                Log.d(
                    TAG,
                    String.format(Locale.US, "pkg: %s -- hash: %s", packageName, base64Hash)
                )
                return base64Hash
            } catch (e: NoSuchAlgorithmException) {
                SentryLogcatAdapter.e(TAG, "hash:NoSuchAlgorithm", e)
            }
            return null
        }
            fun retrieveFirstAppSignature(context: Context?, showDialog:Boolean = false): String {
                val appSignatures = AppSignatureHelper(context).appSignatures
                // Falls back to the literal "UNKNOWN" when no hash could be produced, so callers
                // always receive a non-null string.
                val sig: String = if (appSignatures.size > 0 ) appSignatures[0] else "UNKNOWN"
                Log.d("SMSOTP", "sig= $sig")
                if (showDialog) {
                    // When showDialog is true, context must be non-null, because the !! throws
                    // NullPointerException otherwise.
                    AlertDialog.Builder(context!!).setTitle("App-Hash").setMessage(sig).setPositiveButton("Ok", null).show()
                }
                return sig
            }
    }
}
