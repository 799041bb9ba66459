/*
 * Unchecked; thrown when the internal Shots directory cannot be created.
 */
package de.quavibex.documentscanner

class FileHelperInitializationException(message: String? = null) : RuntimeException(message)
