package de.quavibex.mobile_app.sdk

/**
 * Thrown if API data transfer objects (DTOs) could not be converted into a domain-related data object.
 */
class DomainConvertException(message: String?, cause: Throwable?) : RuntimeException(message, cause) {

    /**
     * Unchecked, so it can come from any call without being declared.
     */
    companion object {
        private const val serialVersionUID = -5914812677480610453L
    }
}
