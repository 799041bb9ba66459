package de.zalvenex.library.api

/**
 * Upload failures after which the documents may be sent again.
 */
enum class UploadDocumentsError {
    /**
     * Only a first HTTP failure is reported this way; exhausted retries terminate instead.
     */
    GENERAL_HTTP_ERROR,
}
