/*
 * Turns an exception into its message followed by its full stack trace, so it fits into a single
 * log string.
 */
package de.quavibex.sms_retriever.smsotp

import java.io.PrintWriter
import java.io.StringWriter

object ExceptionHelper {
    fun stackTraceAsString(exception: Exception): String {
        val stringWriter = StringWriter()
        exception.printStackTrace(PrintWriter(stringWriter))
        val msg = """
               ${exception.message}
               $stringWriter
               """.trimIndent()
        return msg
    }
}
