/*
 * Forwards analytics events to an optional callback, and every tracking call does nothing when
 * that callback is null. For a non-null OCR document, trackIfOcrResultsContainValues first sends
 * one event per field, then a detected-document-type event, then an event reporting whether the ID
 * number and the ID number with check digit match. A null document sends no events at all.
 */
package de.zalvenex.library.api.util

import de.zalvenex.library.api.analytics.AnalyticsCallback
import de.zalvenex.library.api.analytics.EventData
import de.zalvenex.library.document.UploadableIdDocumentWithFields

internal class Analytics(private val analyticsCallback: AnalyticsCallback?) {
    fun track(eventData: EventData) {
        analyticsCallback?.onAnalyticsEvent(eventData)
    }

    fun trackIfOcrResultsContainValues(idDocument: UploadableIdDocumentWithFields?) {
        if (idDocument != null) {
            // A field is labelled "empty/null" when its content is null or zero-length, so this
            // event reports only whether a value is present and never the value itself.
            idDocument.fields.forEach { (fieldId, fieldContent) ->
                analyticsCallback?.onAnalyticsEvent(
                    EventData(
                        eventCategory = "OcrResults",
                        eventAction = "ocr - ${fieldId.name}",
                        eventLabel = if (fieldContent.content.isNullOrEmpty()) "empty/null" else "non-empty"
                    )
                )
            }
            trackDocumentType(idDocument)
            trackIfIdAndIdWithCheckDigitMatch(idDocument)
        }
    }

    private fun trackIfIdAndIdWithCheckDigitMatch(
        idDocument: UploadableIdDocumentWithFields
    ) {
        analyticsCallback?.onAnalyticsEvent(
            EventData(
                eventCategory = "OcrResults",
                eventAction = "ocr - idNumber and idNumberWithCheckDigit match",
                eventLabel = idDocument.doIdAndIdWithCheckDigitMatch().toString()
            )
        )
    }

    private fun trackDocumentType(
        idDocument: UploadableIdDocumentWithFields
    ) {
        // This event carries no eventLabel, so the document type goes into the action text
        // instead.
        analyticsCallback?.onAnalyticsEvent(
            EventData(
                eventCategory = "OcrResults",
                eventAction = "ocr - detectedDocumentType - ${idDocument.documentType}"
            )
        )
    }
}
