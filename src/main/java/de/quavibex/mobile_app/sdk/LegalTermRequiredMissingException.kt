package de.quavibex.mobile_app.sdk

import java.util.Locale

/**
 * An exception which is thrown by the SDK if a required legal term was not selected.
 */
class LegalTermRequiredMissingException(
    /** The identifier of the missing required term. */
    val identifier: String? = null
) : WebIdMobileAppSdkException(
    String.format(Locale.US, "Legal term with identifier %s is required, but was not selected!",
        if (identifier?.trim { it <= ' ' }?.isNotEmpty() == true) identifier else "unknown")
) {
    // A blank or whitespace-only identifier is reported as "unknown" in the message, while the
    // property keeps the value as given.
    companion object {
        private const val serialVersionUID = 8949245804640992828L
    }
}
