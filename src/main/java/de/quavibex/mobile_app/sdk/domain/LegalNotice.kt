package de.quavibex.mobile_app.sdk.domain

import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException
import java.io.Serializable

/**
 * Legal notice, which is only shown to the user and does not need to be accepted.
 *
 * @see LegalTerms
 * @see LegalTerm
 */
data class LegalNotice(

    val identifier: String,

    /**
     * The text of the legal notice, localized.
     */
    val textLocalized: String,

    /**
     * Links of the legal notice; optional.
     */
    val links: List<NamedLink>?,

    override val priority: Int

) : Serializable, ISortableLegalItem {

    /**
     * @param identifier Identifier of the notice.
     *
     * @param textLocalized The text of the legal notice, localized. It MUST not be blank.
     *
     * @param links The links of the legal notice.
     *
     * @param priority The priority of the notice.
     *
     * @throws AssertNotEmptyArgumentException If `textLocalized` is blank.
     */
    init {
        // Trimming every char up to ' ' treats control characters as blank too, so a text of only
        // tabs or newlines is rejected.
        if (textLocalized.trim { it <= ' ' }.isEmpty()) {
            // Thrown from init, so no notice with blank text can exist; the identifier is not
            // checked here.
            throw AssertNotEmptyArgumentException("textLocalized")
        }
    }

    /**
     * Fixed serial version keeps serialized notices compatible when fields are added.
     */
    companion object {
        private const val serialVersionUID = -3133762980898181184L
    }
}
