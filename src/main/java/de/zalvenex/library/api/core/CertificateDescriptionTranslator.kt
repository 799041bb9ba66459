package de.zalvenex.library.api.core

import de.zalvenex.eid.core.api.callbacks.CertificateDescription
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 * The eID server's certificate description as a map for the app, keyed by the description's
 * field names; absent fields are left out.
 */
internal class CertificateDescriptionTranslator(private val certificateDescription: CertificateDescription) {
    fun getCertificateMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        // ROOT locale keeps the output to a four-digit year, month and day with hyphens, whatever
        // the device language.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
        certificateDescription.run {
            subjectName?.let { map["subjectName"] = it }
            subjectUrl?.let { map["subjectUrl"] = it }
            issuerName?.let { map["issuerName"] = it }
            issuerUrl?.let { map["issuerUrl"] = it }
            termsOfUsage?.let { map["termsOfUsage"] = it }
            // transactionInfo is an Optional that may itself be null; both null and empty leave
            // the key out.
            transactionInfo?.orElse(null)?.let { map["transactionInfo"] = it }
            effectiveDate?.let { map["effectiveDate"] = dateFormat.format(it) }
            expirationDate?.let { map["expirationDate"] = dateFormat.format(it) }
        }
        return map
    }
}
