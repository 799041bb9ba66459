/*
 * Copies one file to another and reads a whole file into memory. Both go through Sentry's file
 * stream wrappers, so the I/O is instrumented.
 */
package de.quavibex.digital_signing.plugin

import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object FileHelper {
    /**
     * Both streams are opened in nested use blocks, so each is closed even when a read or write
     * throws. The IOException then reaches the caller.
     */
    @Throws(IOException::class)
    fun copy(src: File?, dst: File?) {
        SentryFileInputStream.Factory.create(FileInputStream(src), src).use { `in` -> SentryFileOutputStream.Factory.create(FileOutputStream(dst), dst).use { out ->
            // Transfer bytes from in to out
            val buf = ByteArray(1024)
            var len: Int
            // The copy ends when read returns -1 at end of file.
            while (`in`.read(buf).also { len = it } > 0) {
                out.write(buf, 0, len)
            }
        } }
    }

    /**
     * Unlike copy, this catches every exception, a missing file included, prints it and returns
     * null.
     */
    fun readFileToByteArray(file: File?): ByteArray? {
        var buf = ByteArray(1024)
        var bytesRead: Int
        val outputStream = ByteArrayOutputStream()
        try {
            val inputStream = BufferedInputStream(SentryFileInputStream.Factory.create(FileInputStream(file), file))
            while (inputStream.read(buf).also { bytesRead = it } != -1) {
                outputStream.write(buf, 0, bytesRead)
            }
            inputStream.close()
            buf = outputStream.toByteArray()
            return buf
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
