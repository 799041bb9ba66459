/*
 * Groups user, identity document and validity into one Serializable record.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class SelfIdentIdDoc (
     val user: SelfIdentUser,
     val idDocument: IdDocument,
     val idDocumentValidity: IdDocumentValidity,
     val images: MutableList<SelfIdentImage>? = mutableListOf()
) : Serializable {
    companion object {
        private const val serialVersionUID = -8932969415473142116L
    }

}
