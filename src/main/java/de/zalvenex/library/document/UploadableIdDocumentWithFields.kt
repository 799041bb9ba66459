package de.zalvenex.library.document

import de.zalvenex.library.api.authentication.document.IdDocument
import de.zalvenex.library.api.document.FieldId

/**
 * A document with its read or entered fields.
 */
interface UploadableIdDocumentWithFields : IdDocument {
    val documentType: String
    val fields: Map<FieldId, IdDocumentFieldContent>

    /** True when the id number equals the id number with check digit without its last character. */
    fun doIdAndIdWithCheckDigitMatch(): Boolean {
        val id = fields[FieldId.ID_NUMBER]?.content
        val idWithCheckDigit = fields[FieldId.ID_NUMBER_WITH_CHECK_DIGIT]?.content
        // A missing field or null content gives false. For example, "L01X" and "L01X7" match, but
        // "L01X" and "L01X" do not.
        return id != null && idWithCheckDigit != null && idWithCheckDigit.dropLast(1) == id
    }
}
