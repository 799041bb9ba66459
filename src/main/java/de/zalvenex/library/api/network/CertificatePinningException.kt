package de.zalvenex.library.api.network

/**
 * The backend's certificate does not match the configured pins.
 */
class CertificatePinningException(message: String?) : Exception(message)
