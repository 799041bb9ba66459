package de.quavibex.video_ident.plugin.services.impl

/**
 * Exception to indicate that certain APIs have not been mocked in the debug journey.
 */
class DebugJourneyException(override val message: String) : java.lang.Exception()
