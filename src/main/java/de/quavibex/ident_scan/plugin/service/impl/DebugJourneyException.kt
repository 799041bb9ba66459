/*
 * Exception whose message is exactly the given string, with no cause.
 */
package de.quavibex.ident_scan.plugin.service.impl

class DebugJourneyException(override val message: String) : Exception()
