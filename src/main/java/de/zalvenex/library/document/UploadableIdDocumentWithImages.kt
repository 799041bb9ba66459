package de.zalvenex.library.document

import de.zalvenex.library.api.authentication.document.IdDocument

/**
 * A document with its photos.
 */
interface UploadableIdDocumentWithImages : IdDocument {
    /**
     * In the order built; DocumentBuilderIdentImpl keeps insertion order.
     */
    val images: List<IdImage>
}
