package de.zalvenex.library.document

/**
 * Where a field's value came from.
 */
enum class FieldSource {
    /**
     * IdDocumentFieldContent returns its value only for its own source.
     */
    OCR,
    USER_INPUT,
}
