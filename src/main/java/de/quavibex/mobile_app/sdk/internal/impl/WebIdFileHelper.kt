/*
 * Reads whole files into memory and writes raw resources or bitmaps into app storage. Every file
 * stream is wrapped by Sentry's file instrumentation, so the I/O is recorded. The writer methods
 * catch IOException and only log it. They signal failure by returning null when the resulting file
 * can't be read.
 */
package de.quavibex.mobile_app.sdk.internal.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random

object WebIdFileHelper {

    fun convertFileToByteArray(file: File) : ByteArray {

        // The buffer is sized from file.length() at call time, converted to Int.
        val mainBuff = ByteArray(file.length().toInt())
        val secondBuff = ByteArray(mainBuff.size)

        SentryFileInputStream.Factory.create(FileInputStream(file), file).use {fis ->
            val remained: Int = fis.read(mainBuff, 0, mainBuff.size)
            // A single read may return fewer bytes than asked for. The loop reads the rest into
            // secondBuff and copies each chunk to offset size - tempSize. Example: for a 100-byte
            // file, a first read of 60 leaves tempSize 40, and the next 40 bytes land at offset
            // 60.
            if (remained < mainBuff.size) {
                var tempSize = mainBuff.size - remained
                while (tempSize > 0) {
                    val read: Int = fis.read(secondBuff, 0 , tempSize)
                    System.arraycopy(secondBuff, 0, mainBuff, mainBuff.size - tempSize , read)
                    tempSize -= read
                }
            }

        }

        return mainBuff
    }

    fun getFileFromBitmapResource(resourceId: Int, filename: String?, context: Context) : File? {
        val bitmap = BitmapFactory.decodeResource(context.resources, resourceId)
        // decodeResource returns null when the resource can't be decoded as a bitmap, and the !!
        // then throws NullPointerException.
        return getFileFromBitmap(context, bitmap!!, filename)
    }
    fun getFileFromResource(resourceId: Int, filename: String, context: Context) : File? {
        val input = context.resources.openRawResource(resourceId)
        var fileName = filename
        var tempFile = File(context.filesDir, fileName)

        try {
            var random = Random()
            // Random numbers from 0 to 25 are prepended until the name is free, for example
            // "a.pdf", then "7a.pdf", then "137a.pdf", so an existing file is never overwritten.
            while (tempFile.exists()) {
                fileName = random.nextInt(26).toString() + fileName
                tempFile = File(context.filesDir, fileName)
            }
            tempFile.createNewFile()
            val out = SentryFileOutputStream.Factory.create(FileOutputStream(tempFile, false), tempFile, false)
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
            val byteArray = ByteArray(8 * 1024)
            while (true) {
                val read = input.read(byteArray)
                if (read == -1) {
                    break
                }
                out.write(byteArray, 0, read)
            }
            input.close()
            out.close()
        } catch (e: IOException) {
            Log.d("WebIdFileHelper", e.stackTraceToString())
        }
        // Whether the file can be read, not whether an exception occurred, decides between null
        // and the file.
        if (!tempFile.canRead()) {
            return null
        } else {
            return tempFile
        }
    }

    fun getFileFromBitmap(context: Context, bitmap: Bitmap, filename: String?) : File? {
        val bytes = ByteArrayOutputStream()
        // JPEG at quality 100. JPEG has no alpha channel, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // The file goes in the app-specific external files directory. Unlike getFileFromResource,
        // a file with the same name is replaced.
        val file = File(context.getExternalFilesDir(""), filename)
        try {
            val fos = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
            fos.write(bytes.toByteArray())
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            Log.d("WebIdFileHelper", e.stackTraceToString())
        }
        if (!file.canRead()) {
            return null
        } else {
            return file
        }
    }

}
