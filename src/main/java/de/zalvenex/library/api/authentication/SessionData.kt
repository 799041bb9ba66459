package de.zalvenex.library.api.authentication

import de.zalvenex.library.api.defectfields.DefectFields
import de.zalvenex.library.network.BackendCommunicator

/**
 * What one session learned: the backend's configuration, the document type from the eID step and
 * the defect fields found on the card.
 */
internal class SessionData {
    /**
     * Null until the backend has answered the start.
     */
    var backendSessionConfig: BackendCommunicator.BackendSessionConfig? = null
    var determinedDocumentTypeFromEid: String? = null
    /**
     * Starts as NONE, not null, so it can be read before any card was seen.
     */
    var defectFieldsDetected: DefectFields.Companion.RequiredFields = DefectFields.Companion.RequiredFields.NONE
}
