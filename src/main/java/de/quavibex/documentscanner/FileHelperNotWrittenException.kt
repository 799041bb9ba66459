/*
 * Extends Exception, not RuntimeException; signals that JPEG compression produced nothing.
 */
package de.quavibex.documentscanner

class FileHelperNotWrittenException(message: String? = null) : Exception(message)
