/*
 * Moves signed PDFs between memory, a private app folder and the public Downloads folder. init
 * sets up the PDFS folder under filesDir, and saveDocuments fills it by decoding each document's
 * Base64 content and writing it. cleanUp empties that folder again. saveToPublicDownloads copies
 * the documents out. On Android 10 and later it uses MediaStore with a pending entry and name
 * retries; on older versions it copies the file directly with random-letter renaming. Each target
 * path is checked against its folder after canonicalisation before anything is written.
 */
package de.quavibex.digital_signing.plugin

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log

import de.quavibex.mobile_app.sdk.internal.PdfDocument

import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects
import java.util.Random

import kotlin.jvm.JvmStatic

object PdfSaver {

    /**
     * Set by init, or lazily by cleanUp. saveDocuments builds its paths from it, so init has to
     * run first.
     */
    private var PRIVATE_PDF_DIRECTORY: String? = null

    // Invoke this to create the private directory where the pdfs shall be stored
    @JvmStatic
    fun init(context: Context) {
        PRIVATE_PDF_DIRECTORY = context.filesDir.absolutePath + "/PDFS"
        val file = File(PRIVATE_PDF_DIRECTORY!!)
        // An existing non-empty folder holds files left from an earlier run and is emptied.
        if (file.exists() && file.isDirectory) {
            // requireNonNull throws a NullPointerException if listFiles cannot list the folder.
            if (Objects.requireNonNull(file.listFiles()).isEmpty()) {
                Log.d("PRIVATE DIR", "the PDFSaver has FOUND a private folder and it's EMPTY (SUCCESS)")
            } else {
                Log.d("PRIVATE DIR", "the PdfSave has FOUND a private folder and it's NOT EMPTY (FAILURE)")
                cleanUp(context)
            }
        } else {
            // mkdir creates only the PDFS level. A failure here is only logged.
            if (file.mkdir()) {
                Log.d("PRIVATE DIR", "the PdfSaver has CREATED a private folder (SUCCESS)")
            } else {
                Log.d("PRIVATE DIR", "the PdfSaver failed to CREATE a private folder (FAILURE)")
            }
        }
    }

    // Empty the private app specific directory to ensure that it will be empty next time
    @JvmStatic
    fun cleanUp(context: Context) {
        if (PRIVATE_PDF_DIRECTORY == null) {
            PRIVATE_PDF_DIRECTORY = context.filesDir.absolutePath + "/PDFS"
        }
        val file = File(PRIVATE_PDF_DIRECTORY!!)
        if (file.isDirectory) {
            // Deletes only direct entries; a nested directory that is not empty cannot be removed
            // by delete and stays.
            for (file1 in Objects.requireNonNull(file.listFiles())) {
                if (file1.delete()) {
                    Log.d("PRIVATE DIR", "DELETED document in app folder (SUCCESS)")
                } else {
                    Log.d("PRIVATE DIR", "FAILED TO DELETE documents in app folder (FAILURE)")
                }
            }
            if (Objects.requireNonNull(file.listFiles()).isEmpty()) {
                Log.d("PRIVATE DIR", "cleaned the private folder, NO FILES REMAIN (SUCCESS)")
            } else {
                Log.d("PRIVATE DIR", "cleaned the private folder " + Objects.requireNonNull(file.listFiles()).size + " FILES REMAIN (FAILURE)")
            }
        }
    }

    // write the contents of pdf documents to files in the apps private directory
    fun saveDocuments(documents: List<PdfDocument>): List<LocalPdfDocument> {
        // Documents whose path check or write fails are dropped, so the result can be shorter than
        // the input.
        return documents.mapNotNull { saveDocumentToPrivateDirectory(it) }
    }

    // write the contents of local pdf documents to a public folder
    fun saveToPublicDownloads(pdfDocuments: List<LocalPdfDocument>, activity: Activity): List<LocalPdfDocument> {
        // On API 29 and later the files go in through MediaStore. Below that they are copied
        // straight into the Downloads directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveToPublicDownloadsViaMediaStore(pdfDocuments, activity)
        } else {
            val rand = Random()
            val downloadsFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
            pdfDocuments.map { pdfDocument ->
                var path = "$downloadsFolderPath/${pdfDocument.shortFilename}"
                var destinationFile = File(path)
                // A shortFilename such as "../x.pdf" resolves outside Downloads and is skipped
                // with a log entry.
                if (!isInsideDirectory(downloadsFolderPath, destinationFile)) {
                    Log.d("FILE WRITING", "A file was NOT written into the public downloads folder (FAILURE)")
                    return@map
                }
                var char: Char
                // On a name clash, a random lowercase letter is inserted before the first dot of
                // the path and the ending becomes .pdf. For example ".../Download/a.pdf" becomes
                // ".../Download/ak.pdf", and a further clash gives ".../Download/akq.pdf".
                while (destinationFile.exists()) {
                    // 97 is 'a', so the letter is one of 'a' to 'z'.
                    char = (rand.nextInt(26) + 97).toChar()
                    val index = path.indexOf('.')
                    val firstPart = path.substring(startIndex = 0, endIndex = index)
                    path = "$firstPart$char.pdf"
                    destinationFile = File(path)
                }
                // The source must be a file on disk. A document with a null absoluteFilename
                // throws here, outside the try.
                val sourceFile = File(pdfDocument.absoluteFilename!!)
                // A failed copy is logged, and the remaining documents are still processed.
                try {
                    FileHelper.copy(sourceFile, destinationFile)
                } catch (exception: Exception) {
                    Log.d("FILE WRITING", "A file was NOT written into the public downloads folder (FAILURE)")
                }

            }
            return listOf()
        }
    }

    // write data into a local pdf document
    private fun saveLocalPdfDocument(pdfDocument: LocalPdfDocument): Boolean {
        // Returns false when the document has no content to write.
        return pdfDocument.decodedContent?.let { savePdfDocumentDecodedContent(pdfDocument.absoluteFilename!!, it) } ?: false
    }

    // save the document to a private directory
    private fun saveDocumentToPrivateDirectory(document: PdfDocument): LocalPdfDocument? {
        // A document with a null filename or label throws a NullPointerException here or below.
        val filename = document.filename!!
        val absoluteFileName = "$PRIVATE_PDF_DIRECTORY/${document.filename}"
        if (!isInsideDirectory("$PRIVATE_PDF_DIRECTORY", File(absoluteFileName))) {
            Log.d("FILE WRITING", "A file was NOT written into the private folder (FAILURE)")
            return null
        }
        // The decoded bytes become the document's cache, so later reads of decodedContent use them
        // rather than the file.
        val localPdfDocument =
            LocalPdfDocument(filename, absoluteFileName, document.label!!, Base64.decode(document.contentAsBase64, Base64.DEFAULT))
        return if (saveLocalPdfDocument(localPdfDocument)) {
            Log.d("FILE WRITING", "A file was successfully written into the private folder (SUCCESS)")
            localPdfDocument
        } else {
            Log.d("FILE WRITING", "A file was NOT written into the private folder (FAILURE)")
            null
        }
    }

    // check that a file resolves to a location within the given directory
    private fun isInsideDirectory(directory: String, file: File): Boolean {
        return try {
            // Canonical paths resolve ".." and links. The trailing separator stops a sibling such
            // as "PDFS2" from matching "PDFS". For example, ".../PDFS/../x.pdf" canonicalises to
            // ".../x.pdf", which lacks the ".../PDFS/" prefix, so the result is false.
            file.canonicalPath.startsWith(File(directory).canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    // write data to the file specified by an absolute filename
    private fun savePdfDocumentDecodedContent(absoluteFilename: String, decodedContent: ByteArray): Boolean {
        val file = File(absoluteFilename)
        return try {
            // use closes the stream after the write. Any failure, including a missing folder, is
            // printed and gives false.
            SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use {
                it.write(decodedContent)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    // write data to public download folder via media store API (API 29 and above)
    private fun saveToPublicDownloadsViaMediaStore(pdfDocuments: List<LocalPdfDocument>, activity: Activity): List<LocalPdfDocument> {
        // Stops at the first document that cannot be saved and reports
        // SAVE_DOCUMENTS_TO_DOWNLOAD_FOLDER_NOT_POSSIBLE through the activity. Later documents are
        // not attempted.
        for (pdfDocument in pdfDocuments) {
            val downloadUri = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val contentResolver = activity.contentResolver
            // The activity must be a DigitalSigningActivity, or this cast throws a
            // ClassCastException.
            if (saveFileToPublicDownloads(pdfDocument, downloadUri, contentResolver) == null) {
                (activity as DigitalSigningActivity).finishWithFailure(
                    "PdfSaver",
                    EDigitalSigningFailReasons.SAVE_DOCUMENTS_TO_DOWNLOAD_FOLDER_NOT_POSSIBLE
                )
                return listOf()
            }
        }
        return listOf()
    }

    /**
     * Creates a MediaStore Downloads entry, writes the bytes and then publishes it. Returns a copy
     * of the document without a file path, or null on failure.
     */
    private fun saveFileToPublicDownloads(
        document: LocalPdfDocument,
        downloadUri: Uri,
        contentResolver: ContentResolver,
        numTries: Int = 0
    ): LocalPdfDocument? {
        val pdvContentValues = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, document.shortFilename)
            // IS_PENDING 1 keeps the entry hidden from other apps until the write is done.
            put(MediaStore.Downloads.IS_PENDING, 1)
        }
        // insert may return null. The !! below then throws inside the try, so the method returns
        // null with nothing to delete.
        val documentUri = contentResolver.insert(downloadUri, pdvContentValues)
        try {
            contentResolver.openOutputStream(documentUri!!, "w")!!.apply {
                write(document.decodedContent)
                close()
            }
            Log.d("FILE WRITING", "Writing to public Download folder with MediaStore did succeed (SUCCESS)")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("FILE WRITING", "Writing to public Download folder with MediaStore did not succeed (FAILURE)")
            // Removes the half-written entry so that no empty file is left in Downloads.
            documentUri?.let { contentResolver.delete(it, null, null) }
            return null
        }
        pdvContentValues.put(MediaStore.Downloads.IS_PENDING, 0)
        return try {
            contentResolver.update(documentUri!!, pdvContentValues, null, null)
            // The returned copy has no absolute path and carries its content in memory.
            LocalPdfDocument(document.shortFilename, null, document.label, document.decodedContent)
        } catch (exception: IllegalStateException) {
            // numTries starts at 0 and a retry runs while it is below 5, so at most six names are
            // tried. Each retry renames the previous name, so the suffixes stack: "doc.pdf", then
            // "doc_k.pdf", then "doc_k_m.pdf".
            if (numTries < MAX_TRIES_SAFE_IN_DOWNLOADS) {
                val newDocument = LocalPdfDocument(buildUniqueFileName(document), null, document.label, document.decodedContent)
                saveFileToPublicDownloads(newDocument, downloadUri, contentResolver, numTries + 1)
            } else {
                SentryLogcatAdapter.e("","Cant Safe file in downloads folder, too many files with the same name already exist")
                null
            }
        }
    }

    private fun buildUniqueFileName(document: LocalPdfDocument): String {
        val char = (Random().nextInt(26) + 97).toChar()
        val name = document.shortFilename
        // The suffix goes before the last dot: "doc.pdf" gives "doc_k.pdf", and a name with no dot
        // gets it at the end.
        val dot = name.lastIndexOf('.')
        return if (dot < 0) name + "_" + char else name.substring(0, dot) + "_" + char + name.substring(dot)
    }
}
