/*
 * Returns the current zoned date-time through an open method that subclasses can override.
 */
package de.quavibex.documentscanner

import org.threeten.bp.ZonedDateTime

open class DateTimeProvider {
    open fun currentZonedDateTime(): ZonedDateTime = ZonedDateTime.now()
}
