/*
 * Manages JPEG files in the app's internal and external storage, each with a root directory and a
 * Shots subdirectory. The two init methods fill the four path fields that every other method
 * reads, so they must run first. Until they do, saves and temp-file creation throw
 * FileHelperNotInitializedException and cleanup returns without doing anything. Saving encodes
 * through ImageUtils and returns the full path. Lookups return a path only when a decodable image
 * exists there. Cleanup removes the fixed front and rear files and every plain file in Shots.
 */
package de.quavibex.documentscanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object FileHelper {

    /**
     * Set by initPathInternalAppRootDir and null until then; every internal save, temp file and
     * cleanup depends on it.
     */
    private var pathInternalAppRootDir: String? = null
    private var pathInternalAppShotsDir: String? = null

    /**
     * Set by initPathExternalAppRootDir; either field stays null when getExternalFilesDir returns
     * null, for example when shared storage is unavailable.
     */
    private var pathExternalAppRootDir: String? = null
    private var pathExternalAppShotsDir: String? = null

    private const val SHOTS_DIRNAME = "Shots"
    const val FRONT_SIDE_FILENAME = "front.jpg"
    const val REAR_SIDE_FILENAME = "rear.jpg"
    const val PORTRAIT_FILENAME = "portrait.jpg"

    /**
     * Calls getExternalFilesDir twice per directory. A null result leaves the field unchanged
     * instead of failing, and that method creates the Shots directory itself when needed.
     */
    fun initPathExternalAppRootDir(context: Context) {
        if (context.getExternalFilesDir("") != null) {
            pathExternalAppRootDir = context.getExternalFilesDir("")!!.absolutePath
        }
        if (context.getExternalFilesDir(SHOTS_DIRNAME) != null) {
            pathExternalAppShotsDir = context.getExternalFilesDir(SHOTS_DIRNAME)!!.absolutePath
        }
    }

    /**
     * Unlike the external variant, creates Shots with mkdir. It throws
     * FileHelperInitializationException if the directory neither exists nor can be made, and by
     * then the root path is already stored.
     */
    fun initPathInternalAppRootDir(context: Context) {
        if (context.filesDir != null) {

            val rootDirFile: File = context.filesDir
            pathInternalAppRootDir = rootDirFile.absolutePath

            val shotsDirFile = File(rootDirFile, SHOTS_DIRNAME)
            if (shotsDirFile.exists() || shotsDirFile.mkdir()) {
                pathInternalAppShotsDir = shotsDirFile.absolutePath
            } else {
                throw FileHelperInitializationException("Could not create required directory!")
            }
        }
    }

    /**
     * Returns the internal path only when a file there decodes as an image. inJustDecodeBounds
     * reads just the header without allocating pixels, and outMimeType stays null for a missing or
     * undecodable file.
     */
    @JvmStatic
    fun getImageFilePath(fileName: String): String? {

        val path = "$pathInternalAppRootDir/$fileName"

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        if(null == options.outMimeType) {
            return null
        }
        return path
    }

    /**
     * Does the same header check as getImageFilePath, but against the external root.
     */
    fun getImageFilePathExternal(fileName: String): String? {

        val path = "$pathExternalAppRootDir/$fileName"

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        if(null == options.outMimeType) {
            return null
        }
        return path
    }

    /**
     * Writes to the internal root, replacing any file of that name, and returns the full path. A
     * byte count of 0 from ImageUtils means compression failed and is reported as
     * FileHelperNotWrittenException; write errors surface as IOException.
     */
    @Throws(FileHelperNotInitializedException::class, FileHelperNotWrittenException::class, IOException::class)
    @JvmStatic
    fun saveBitmapAsJPG(bitmap: Bitmap, quality: Int, fileName: String): String {

        if (pathInternalAppRootDir == null) {
            throw FileHelperNotInitializedException()
        }

        val path = "$pathInternalAppRootDir/$fileName"

        val writtenByteCount = ImageUtils.saveBitmapAsJPG(bitmap, quality, path)
        if (writtenByteCount == 0) {
            throw FileHelperNotWrittenException()
        }
        return path
    }

    /**
     * External counterpart with the same failure rules.
     */
    @Throws(FileHelperNotInitializedException::class, FileHelperNotWrittenException::class, IOException::class)
    fun saveBitmapAsJPGExternal(bitmap: Bitmap, quality: Int, fileName: String): String {

        if (pathExternalAppRootDir == null) {
            throw FileHelperNotInitializedException()
        }

        val path = "$pathExternalAppRootDir/$fileName"

        val writtenByteCount = ImageUtils.saveBitmapAsJPG(bitmap, quality, path)
        if (writtenByteCount == 0) {
            throw FileHelperNotWrittenException()
        }
        return path
    }

    /**
     * Creates an empty file in the internal Shots directory. Its name is JPEG_ plus a
     * yyyyMMdd_HHmmss timestamp and an underscore, then a part createTempFile generates, then
     * .jpg, so two calls in the same second still get distinct files.
     */
    @Throws(IOException::class, FileHelperNotInitializedException::class)
    @JvmStatic
    fun createImageFile(): File {

        if (pathInternalAppShotsDir == null) {
            throw FileHelperNotInitializedException()
        }

        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        return File.createTempFile(
                imageFileName,    /* prefix */
                ".jpg",                     /* suffix*/
                File(pathInternalAppShotsDir!!) /* directory*/
        )
    }

    /**
     * External counterpart of createImageFile, using the external Shots directory.
     */
    @Throws(IOException::class, FileHelperNotInitializedException::class)
    fun createImageFileExternal(): File {

        if (pathExternalAppShotsDir == null) {
            throw FileHelperNotInitializedException()
        }

        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_${timeStamp}_"

        return File.createTempFile(
                imageFileName,    /* prefix */
                ".jpg",                     /* suffix*/
                File(pathExternalAppShotsDir!!) /* directory*/
        )
    }

    /**
     * Takes a full path despite the parameter name. A missing file is skipped, and the result of
     * delete is ignored.
     */
    private fun removeFile(fileName: String) {
        val file = File(fileName)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Deletes only the plain files directly inside Shots, leaving subdirectories and their
     * contents. Returns quietly when the path is unset or is not a directory.
     */
    private fun cleanupShots() {

        if (pathInternalAppShotsDir == null) {
            return
        }

        val dir = File(pathInternalAppShotsDir!!)

        if (!dir.isDirectory) {
            return
        }

        dir.listFiles()!!.forEach {
            if (it.isFile) {
                it.delete()
            }
        }
    }

    private fun cleanupShotsExternal() {

        if (pathExternalAppShotsDir == null) {
            return
        }

        val dir = File(pathExternalAppShotsDir!!)

        if (!dir.isDirectory) {
            return
        }

        dir.listFiles()!!.forEach {
            if (it.isFile) {
                it.delete()
            }
        }
    }

    /**
     * Removes front.jpg and rear.jpg from the internal root, then empties Shots; portrait.jpg is
     * left in place.
     */
    fun cleanup() {
        if (pathInternalAppRootDir == null) {
            return
        }

        removeFile("$pathInternalAppRootDir/$FRONT_SIDE_FILENAME")
        removeFile("$pathInternalAppRootDir/$REAR_SIDE_FILENAME")

        cleanupShots()
    }

    /**
     * External counterpart of cleanup, with the same files and the same early return.
     */
    fun cleanupExternal() {
        if (pathExternalAppRootDir == null) {
            return
        }
        removeFile("$pathExternalAppRootDir/$FRONT_SIDE_FILENAME")
        removeFile("$pathExternalAppRootDir/$REAR_SIDE_FILENAME")
        cleanupShotsExternal()
    }

    /**
     * Lists every file under the internal root, one absolute path per line, including files in
     * nested directories; directory entries themselves are not listed. Needs
     * initPathInternalAppRootDir first, or the !! throws.
     */
    fun internalStorageContentAsString(): String {
        val ret = StringBuilder()
        dumpOneDir(pathInternalAppRootDir!!, ret)
        return ret.toString()
    }

    /**
     * Walks depth-first, appending to the shared builder, so output order follows the order
     * listFiles returns at each level.
     */
    private fun dumpOneDir(dirPath: String, sb: StringBuilder) {


        val dir = File(dirPath)

        if (!dir.isDirectory) {
            return
        }

        dir.listFiles()!!.forEach {
            if (it.isFile) {
                sb.apply { append(it.absolutePath);append("\n") }

            } else if (it.isDirectory) {

                dumpOneDir(it.absolutePath, sb)
            }
        }
    }
}
