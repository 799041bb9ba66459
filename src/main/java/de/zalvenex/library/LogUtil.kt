package de.zalvenex.library

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Hands out the slf4j logger for a class; where the log lines go is up to the slf4j binding the
 * app ships.
 */
object LogUtil {
    /**
     * The logger is named after the class's fully qualified name.
     */
    fun getLogger(clazz: Class<*>): Logger = LoggerFactory.getLogger(clazz)
}
