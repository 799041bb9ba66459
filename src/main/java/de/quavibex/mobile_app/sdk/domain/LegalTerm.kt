package de.quavibex.mobile_app.sdk.domain

import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException
import java.io.Serializable

/**
 * A single legal term.
 *
 * @see LegalTerms
 */
data class LegalTerm(

    val identifier: String,

    /**
     * Specifies whether this legal term is mandatory.
     */
    val mandatory: Boolean,

    val textLocalized: String,

    val links: List<NamedLink>?,

    /** Selection state of the term; `true` indicates a selected legal term. */
    var selected: Boolean?,

    override val priority: Int

) : Serializable, ISortableLegalItem {

    /**
     * @param identifier Identifier of the term. It MUST not be blank.
     *
     * @param mandatory `true` if the term is mandatory.
     *
     * @param textLocalized The text of the legal term, localized. It MUST not be blank.
     *
     * @param links The links of the legal term, may be `null`.
     *
     * @param selected The optional selection flag.
     *
     * @param priority The priority of the term.
     *
     * @throws AssertNotEmptyArgumentException If `identifier` or `textLocalized` is blank.
     */
    init {
        // Identifier must hold at least one char above ' '; e.g. " \t" trims to empty and fails.
        if (identifier.trim { it <= ' ' }.isEmpty()) {
            throw AssertNotEmptyArgumentException("identifier")
        }
        // Same blank rule for the text, checked after the identifier, so a term blank in both
        // reports "identifier".
        if (textLocalized.trim { it <= ' ' }.isEmpty()) {
            throw AssertNotEmptyArgumentException("textLocalized")
        }
    }

    /**
     * Fixed serial version; selected is mutable, so a serialized copy keeps the selection made
     * before serializing.
     */
    companion object {
        private const val serialVersionUID = 3323924327088902479L
    }
}
