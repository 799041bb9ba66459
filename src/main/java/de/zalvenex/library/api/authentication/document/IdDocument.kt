package de.zalvenex.library.api.authentication.document

/**
 * A document the app hands to uploadDocuments(); built by a DocumentBuilder.
 */
interface IdDocument
