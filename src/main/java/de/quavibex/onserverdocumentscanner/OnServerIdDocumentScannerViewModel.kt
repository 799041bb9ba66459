/*
 * Holds the state of the scanner flow for the activity and its Compose scenes. The scene, scan
 * step, file names, scan mode and theme live in the SavedStateHandle, so they survive process
 * recreation. The LiveData counters and flags last only as long as this view model instance.
 * Captured bitmaps are written to JPEG files, their paths become the stored file names, and
 * getImages turns those names into the image list that is passed on.
 */
package de.quavibex.onserverdocumentscanner

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.quavibex.documentscanner.DateTimeProvider
import de.quavibex.documentscanner.FileHelper
import de.quavibex.documentscanner.FileHelperNotWrittenException
import de.quavibex.documentscanner.analytics.IdDocumentAnalyticsEventCollector
import de.quavibex.mobile_app.sdk.internal.EImageType
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.onserverdocumentscanner.scenes.AvailableView
import java.io.File
import java.io.IOException

class OnServerIdDocumentScannerViewModel(private val state: SavedStateHandle) : ViewModel() {

    /**
     * Scenes observe this flow. Writing currentView stores the key in the state handle, which
     * makes the flow emit the new scene. DOCUMENT_SCANNER is used until a value is stored.
     */
    internal val currentViewState = state.getStateFlow(CURRENT_SCENE_KEY, AvailableView.DOCUMENT_SCANNER)

    val idDocumentAnalyticsEventCollector = IdDocumentAnalyticsEventCollector(
        DateTimeProvider()
    )

    companion object {
        private const val CURRENT_SCENE_KEY = "currentScene"
        private const val KEY_SCAN_STATE = "SCAN_STATE"
        private const val KEY_FRONTSIDE_FILENAME = "FRONTSIDE_FILENAME"
        private const val KEY_REARSIDE_FILENAME = "REARSIDE_FILENAME"
        private const val KEY_SCAN_MODE = "SCAN_MODE"
        private const val KEY_CUSTOM_THEME = "customTheme"
    }

    /**
     * These LiveData values are not kept in the state handle and start again from their initial
     * values when the view model is created anew.
     */
    val pictureCounter: MutableLiveData<Int> = MutableLiveData(0)
    val stopWatch: MutableLiveData<Long> = MutableLiveData(0L)
    val isAllowedToTakeShot: MutableLiveData<Boolean> = MutableLiveData(true)
    val retakePicture: MutableLiveData<Boolean> = MutableLiveData(false)
    val detectedRectF: MutableLiveData<Boolean> = MutableLiveData(false)

    internal var currentView: AvailableView
        get() = currentViewState.value
        set(value) {
            state[CURRENT_SCENE_KEY] = value
        }

    var scanState: EScanState
        get() {
            // Starts at FRONT_SIDE when no step has been saved.
            return state[KEY_SCAN_STATE] ?: EScanState.FRONT_SIDE
        }
        set(value) {
            state[KEY_SCAN_STATE] = value
        }

    var frontSideFilename: String
        get() {
            // An empty name means no image; hasFrontSideImage checks this with isNotBlank.
            return state[KEY_FRONTSIDE_FILENAME] ?: ""
        }
        set(value) {
            state[KEY_FRONTSIDE_FILENAME] = value
        }

    var rearSideFilename: String
        get() {
            return state[KEY_REARSIDE_FILENAME] ?: ""
        }
        set(value) {
            state[KEY_REARSIDE_FILENAME] = value
        }

    var customTheme: Int?
        get() {
            return state[KEY_CUSTOM_THEME]
        }
        set(value) {
            state[KEY_CUSTOM_THEME] = value
        }

    var scannerMode: EScannerMode?
        get() {
            return state[KEY_SCAN_MODE]
        }
        set(value) {
            state[KEY_SCAN_MODE] = value
        }

    /**
     * Checks whether a front side image file name is set
     */
    fun hasFrontSideImage(): Boolean {
        return frontSideFilename.isNotBlank()
    }

    /**
     * Checks whether a rear side image file name is set
     */
    fun hasRearSideImage(): Boolean {
        return rearSideFilename.isNotBlank()
    }

    /**
     * Writes the bitmap to front.jpg and stores the returned path. If either write exception
     * occurs, it returns false and keeps the previous file name.
     */
    fun storeFrontSideBitmap(bitmap: Bitmap, quality: Int): Boolean {
        return try {
            frontSideFilename =
                FileHelper.saveBitmapAsJPG(bitmap, quality, "front.jpg")
            true
        } catch (e: FileHelperNotWrittenException) {
            false
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Works like storeFrontSideBitmap, but uses rear.jpg and the rear file name.
     */
    fun storeRearSideBitmap(bitmap: Bitmap, quality: Int) : Boolean {
        return try {
            rearSideFilename = FileHelper.saveBitmapAsJPG(bitmap, quality, "rear.jpg")
            true
        } catch (e: FileHelperNotWrittenException) {
            false
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Builds the list in front-then-back order from the stored names and skips any side whose name
     * is empty; both entries are typed as JPEG. If neither side is stored, the list is empty.
     */
    fun getImages(): List<SelfIdentImage> {
        val list = mutableListOf<SelfIdentImage>()

        if (frontSideFilename.isNotEmpty()) {
            list.add(
                SelfIdentImage(
                    File(frontSideFilename),
                    "image/jpeg",
                    EImageType.PASS_FRONT
                )
            )
        }

        if (rearSideFilename.isNotEmpty()) {
            list.add(
                SelfIdentImage(
                    File(rearSideFilename),
                    "image/jpeg",
                    EImageType.PASS_BACK
                )
            )
        }

        return list
    }
}
