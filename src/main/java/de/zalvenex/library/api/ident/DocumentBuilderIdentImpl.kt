package de.zalvenex.library.api.ident

import android.app.Activity
import de.zalvenex.library.api.authentication.document.DocumentBuilder
import de.zalvenex.library.api.authentication.document.IdDocument
import de.zalvenex.library.api.document.FieldId
import de.zalvenex.library.document.IdImage
import de.zalvenex.library.document.UploadableIdDocumentWithImages

/**
 * Builder handed out with onImagesRequired: collects the photos the backend allows into a
 * document of the type found during the eID step. The photo/document module (camera, OCR) is not
 * in the tree; this is the plain form the session needs.
 */
class DocumentBuilderIdentImpl(
    val documentTypeDetectedDuringNfc: String?,
    val requiredDocumentIdentifiers: List<String>,
    val forbiddenDocumentIdentifiers: List<String>,
    val requiredImages: List<FieldId>,
    val allowedPhotoIdentifiers: List<String>,
    val activity: Activity,
) : DocumentBuilder {
    /**
     * Insertion order is kept and becomes the built document's image order.
     */
    private val images = mutableListOf<IdImage>()

    /** Photos under an identifier the backend does not allow are not taken. */
    override fun addImage(photoIdentifier: String, jpgContent: ByteArray): DocumentBuilder {
        // Unknown identifiers are dropped without an error; the same identifier added twice is
        // kept twice.
        if (photoIdentifier in allowedPhotoIdentifiers) {
            images.add(IdImage(photoIdentifier, jpgContent))
        }
        return this
    }

    /**
     * toList copies, so images added after build do not change a document already built.
     */
    override fun build(): IdDocument = IdentDocument(documentTypeDetectedDuringNfc ?: "", images.toList())

    private class IdentDocument(val documentType: String, override val images: List<IdImage>) : UploadableIdDocumentWithImages
}
