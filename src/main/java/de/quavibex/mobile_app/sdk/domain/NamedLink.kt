package de.quavibex.mobile_app.sdk.domain

import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException
import java.io.Serializable
import java.net.URI

/**
 * Model for a link (URI) with an optional localized label and an optional placeholder.
 */
@ExcludeFromDocumentation
data class NamedLink(
    val link: URI,
    val labelLocalized: String?,
    val placeholder: String?
) : Serializable {

    /**
     * The serialVersionUID is fixed so that serialized instances stay readable after compatible
     * changes to the class; changing it breaks deserialization of stored or passed objects.
     */
    companion object {
        private const val serialVersionUID = 5965699382062803005L
    }

    init {
        if (labelLocalized != null) {
            // A null label is allowed, but a label made only of whitespace or control characters
            // (code ≤ ' ') is rejected.
            if (labelLocalized.trim { it <= ' ' }.isEmpty()) {
                throw AssertNotEmptyArgumentException("labelLocalized is empty")
            }
        }
    }

}
