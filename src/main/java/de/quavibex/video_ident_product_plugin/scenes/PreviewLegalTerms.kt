package de.quavibex.video_ident_product_plugin.scenes

import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.LegalTerms

/**
 * Legal terms shown by the @Preview of [ConfirmLegalTermsVideoIdView]: two mandatory standard
 * terms and one optional custom term, none selected yet.
 */
internal val previewLegalTerms = LegalTerms(
    standardTermsList = listOf(
        LegalTerm("terms", true, "I accept the terms and conditions.", null, false, 1),
        LegalTerm("privacy", true, "I have read the privacy notice.", null, false, 2)
    ),
    customTermsList = listOf(
        LegalTerm("contact", false, "I agree to be contacted about my identification.", null, false, 3)
    ),
    legalNoticeList = null,
    merge = false
)
