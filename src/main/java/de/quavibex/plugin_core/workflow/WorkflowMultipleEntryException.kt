/*
 * Raised by scene lookup when two equally sized state sets both match.
 */
package de.quavibex.plugin_core.workflow

open class WorkflowMultipleEntryException(message: String) : Exception(message)
