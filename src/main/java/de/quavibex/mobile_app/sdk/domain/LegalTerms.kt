package de.quavibex.mobile_app.sdk.domain

import java.io.Serializable

/**
 * Structure holding the standard terms, the custom terms and the legal notices.
 */
data class LegalTerms(

    /** Standard legal terms. */
    val standardTermsList: List<LegalTerm>?,

    /** Custom legal terms. */
    val customTermsList: List<LegalTerm>?,

    /** Legal notices. */
    val legalNoticeList: List<LegalNotice>?,

    val merge: Boolean

) : Serializable {

    /**
     * Fixed serial version; all three lists may be null, so readers must handle null as well as
     * empty.
     */
    companion object {
        private const val serialVersionUID = 2175910844300879508L
    }
}
