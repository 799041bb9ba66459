/*
 * Thrown when birth name or nationality are given or missing contrary to the required fields.
 */
package de.zalvenex.library.api

class WrongAdditionalDataProvidedException(message: String) : Exception(message)
