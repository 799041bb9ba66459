/*
 * The reasons for ending the process after the additional data upload or its finishing call.
 */
package de.zalvenex.library.api

enum class UploadAdditionalDataTerminationReason {
    GENERAL_HTTP_ERROR,
    CERTIFICATE_PINNING_FAILED,
    NO_TRIES_LEFT,
}
