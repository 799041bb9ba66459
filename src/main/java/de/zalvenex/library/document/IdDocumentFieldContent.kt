package de.zalvenex.library.document

/**
 * One field's value together with its source.
 */
class IdDocumentFieldContent(val content: String?, val source: FieldSource) {
    /** The value when it came from [fieldSource], else null. */
    operator fun get(fieldSource: FieldSource): String? = if (fieldSource == source) content else null
}
