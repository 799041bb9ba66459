package de.zalvenex.library.document

/**
 * A JPEG photo of the document under the identifier the backend asked for.
 */
class IdImage(val photoIdentifier: String, val binaryContent: ByteArray)
