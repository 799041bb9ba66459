/*
 * Exception whose message is supplied directly, overriding Throwable.message.
 */
package de.quavibex.digital_signing.plugin.service.impl

internal class DebugJourneyException(override val message: String) : Exception()
