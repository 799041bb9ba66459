package de.zalvenex.library.api.network

/**
 * The backend answered with a status or body the library does not expect.
 */
class UnexpectedBackendResponseException(message: String?) : Exception(message)
