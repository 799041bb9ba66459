/*
 * Builds the JSON body for uploading a document's data.
 */
package de.zalvenex.library.api.network

import de.zalvenex.library.api.util.JsonAdapterBuilder
import de.zalvenex.library.document.FieldSource
import de.zalvenex.library.document.UploadableIdDocumentWithFields
import de.zalvenex.library.network.model.RestChipCommunicationResult
import de.zalvenex.library.network.model.RestDataValues
import de.zalvenex.library.network.model.RestDocumentData

/**
 * Turns a document's fields into the JSON body of feature/document/data.
 */
internal class IdDocumentToRestConverter {
    fun getRestDocumentDataAsJson(idDocument: UploadableIdDocumentWithFields, emrtdResult: RestChipCommunicationResult?): String {
        // Each field becomes an entry keyed by its FieldId name, with the value under ocr or user
        // according to its source and the other slot null. For example, a NATIONALITY typed by the
        // user gives NATIONALITY with ocr null and user set to the value.
        val restDocumentData = RestDocumentData(
            documentIdentifier = idDocument.documentType,
            additionalData = idDocument.fields.entries.associate { (fieldId, content) ->
                fieldId.name to RestDataValues(ocr = content[FieldSource.OCR], user = content[FieldSource.USER_INPUT])
            },
            chipCommunication = emrtdResult,
        )
        // Serialized through a JsonAdapterBuilder for RestDocumentData; the chip result stays null
        // when the caller passes none.
        return JsonAdapterBuilder(RestDocumentData::class.java).jsonAdapter.toJson(restDocumentData)
    }
}
