package de.zalvenex.library.api.document

/**
 * Fields of an identity document, as the backend names them in the document feature's field list.
 */
enum class FieldId {
    /**
     * The constant names are sent as JSON keys by IdDocumentToRestConverter, so renaming one
     * changes the request.
     */
    DOCUMENT_TYPE,
    ID_NUMBER,
    ID_NUMBER_WITH_CHECK_DIGIT,
    GIVEN_NAMES,
    FAMILY_NAMES,
    BIRTH_NAME,
    DATE_OF_BIRTH,
    PLACE_OF_BIRTH,
    NATIONALITY,
    DATE_OF_EXPIRY,
    ADDRESS,
}
