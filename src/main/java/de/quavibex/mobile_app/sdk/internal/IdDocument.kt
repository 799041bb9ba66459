/*
 * Holds an identity document's type plus optional issuing, identity and MRZ fields as an
 * immutable, Java-serializable value. Only docType is required, and every other property defaults
 * to null.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class IdDocument @JvmOverloads constructor(val docType: EDocType,
                       val authority: String? = null,
                       val dateOfIssue: String? = null,
                       val dateOfExpiry: String? = null,
                       val idNumber: String? = null,
                       val mrz: String? = null,
                       val nameAtBirth: String? = null,
                       val placeOfBirth: String? = null,
                       val issuingCountryCode: String? = null,
                       val docName: String? = null,
                       val docId: Int? = null,
                       val docCount: Int? = null
    ) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 4574339217067494884
    }
}
