/*
 * Unchecked; thrown when saving or temp-file creation precedes path initialization.
 */
package de.quavibex.documentscanner

class FileHelperNotInitializedException(message: String? = null) : RuntimeException(message)
