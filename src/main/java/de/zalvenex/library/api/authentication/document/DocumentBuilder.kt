package de.zalvenex.library.api.authentication.document

/**
 * Collects the photos the backend asked for (onImagesRequired) into an IdDocument.
 */
interface DocumentBuilder {
    /**
     * Returns the builder itself, so calls can be chained.
     */
    fun addImage(photoIdentifier: String, jpgContent: ByteArray): DocumentBuilder

    fun build(): IdDocument
}
