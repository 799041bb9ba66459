/*
 * Encodes bitmaps to JPEG files, scales them, and loads JPEGs with optional rotation from EXIF
 * data. Saving compresses into memory first, so the byte count is known before the file is written
 * through a Sentry-instrumented stream; a failed compression returns 0 and writes nothing. The
 * reduce and percent helpers turn a size limit into one factor applied to both sides, which keeps
 * the aspect ratio. Any exception while scaling returns the source unchanged. Loading decodes the
 * file and, when asked, rotates it by the EXIF orientation tag, recycling the unrotated bitmap.
 */
package de.quavibex.documentscanner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object ImageUtils {

    /**
     * Returns null when Bitmap.compress reports failure, so callers can tell that no JPEG was
     * produced.
     */
    private fun convertToByteArrayOutputStreamAsJPG(bitmap: Bitmap, quality: Int): ByteArrayOutputStream? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        return if (success) {
            byteArrayOutputStream
        } else {
            null
        }
    }

    /**
     * Wraps the file stream so Sentry records the file operation, writes the whole buffer, then
     * closes; any existing file is replaced.
     */
    private fun writeByteArrayOutputStreamToFile(byteArrayOutputStream: ByteArrayOutputStream, fileName: String) {
        val file = File(fileName)
        val fos = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
        byteArrayOutputStream.writeTo(fos)
        fos.close()
    }

    /**
     * Returns the JPEG size in bytes, which equals the bytes written to the file, or 0 when
     * compression failed and no file was touched.
     */
    @JvmStatic
    fun saveBitmapAsJPG(bitmap: Bitmap, quality: Int, fileName: String): Int {
        val byteArrayOutputStream = convertToByteArrayOutputStreamAsJPG(bitmap, quality)
                ?: return 0
        val writtenByteCount = byteArrayOutputStream.size()
        writeByteArrayOutputStreamToFile(byteArrayOutputStream, fileName)
        return writtenByteCount
    }

    /**
     * Scales down so the shorter side meets the limit; an image already at or under it comes back
     * as the same instance. Example: 3000x2000 with limit 1000 gives factor 0.5 and 1500x1000.
     */
    fun reduceBitmapBySmallestSideLength(source: Bitmap, maxSmallestSideLength: Int): Bitmap {
        val smallestSideLength = if (source.width <= source.height) source.width else source.height
        if (smallestSideLength <= maxSmallestSideLength) {
            return source
        }
        val reductionFactor = maxSmallestSideLength.toDouble().div(smallestSideLength)

        return resizeBitmapByFactor(source, reductionFactor)
    }

    /**
     * Same rule applied to the longer side: 3000x2000 with limit 1500 gives 1500/3000 = 0.5 and
     * 1500x1000.
     */
    fun reduceBitmapByLargestSideLength(source: Bitmap, maxLargestSideLength: Int): Bitmap {
        val largestSideLength = if (source.width <= source.height) source.height else source.width
        if (largestSideLength <= maxLargestSideLength) {
            return source
        }
        val reductionFactor = maxLargestSideLength.toDouble().div(largestSideLength)
        return resizeBitmapByFactor(source, reductionFactor)
    }

    /**
     * Scales by percent/100 in either direction, so 50 halves each side and 200 doubles it. A
     * value of 0 yields zero sides, which createScaledBitmap rejects, so the source comes back.
     */
    fun resizeBitmapByPercent(source: Bitmap, percent: Int): Bitmap {
        val reductionFactor =
                percent.toDouble().div(100.0)
        return resizeBitmapByFactor(source, reductionFactor)
    }

    /**
     * Truncates each scaled side toward zero; for example, a width of 1001 with factor 0.5 becomes
     * 500. Filtering is off, giving nearest-neighbour sampling. Any exception, including one from
     * a zero-size result, returns the source.
     */
    private fun resizeBitmapByFactor(source: Bitmap, factor: Double): Bitmap {
        return try {
            Bitmap.createScaledBitmap(
                    source,
                    source.width.times(factor).toInt(),
                    source.height.times(factor).toInt(),
                    false
            )
        } catch (e: Exception) {

            source
        }
    }

    /**
     * Scales to exact dimensions without keeping the aspect ratio, unfiltered, and falls back to
     * the source on any exception.
     */
    fun resizeBitmap3(source: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        return try {
            Bitmap.createScaledBitmap(
                    source,
                    newWidth,
                    newHeight,
                    false
            )
        } catch (e: Exception) {

            source
        }
    }

    /**
     * A null path or unreadable EXIF data returns the image unrotated. Only the three plain
     * rotations are applied; mirrored and transposed orientations fall through unchanged.
     */
    private fun rotateImageIfRequired(img: Bitmap, photoPath: String?): Bitmap {

        val ei = try {
            ExifInterface(photoPath!!)
        } catch (e: Exception) {
            null
        }
                ?: return img

        // A missing tag defaults to normal, which means no rotation.
        val orientation = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
        )

        val rotatedImg = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                rotateImage(img, 90)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                rotateImage(img, 180)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                rotateImage(img, 270)
            }
            ExifInterface.ORIENTATION_NORMAL -> {
                //no rotation required
                img
            }

            else -> {
                //no rotation known
                img
            }
        }

        return rotatedImg
    }

    /**
     * Builds a rotated copy, so 90 or 270 swaps width and height. The input is recycled, so
     * callers must not use it afterwards.
     */
    private fun rotateImage(img: Bitmap, degree: Int): Bitmap {

        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())

        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)

        img.recycle()

        return rotatedImg
    }

    /**
     * Decodes the whole file into memory, and !! throws when decoding yields null, as with a
     * missing file or null path. With rotateIfRequired, the decoded bitmap may be recycled and
     * replaced by a rotated copy.
     */
    @JvmStatic
    fun loadJPG(currentPhotoPath: String?, rotateIfRequired: Boolean): Bitmap {

        BitmapFactory.decodeFile(currentPhotoPath).let {
            if (rotateIfRequired) {
                return rotateImageIfRequired(it!!, currentPhotoPath)
            } else {
                return it!!
            }
        }
    }
}
