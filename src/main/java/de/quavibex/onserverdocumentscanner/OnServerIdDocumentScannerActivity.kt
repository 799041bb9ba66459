/*
 * Launches and hosts the on-server document scanner screen. A caller starts it through one of the
 * companion startActivity overloads, which put the scan mode and any image paths into the intent.
 * On creation the activity gets the view model, applies a custom theme if one is set, and renders
 * ContainerView, which reads the current scene from that view model. On a fresh start it first
 * reads the intent extras to fill the view model and choose the first scene. The view model keeps
 * these values in saved state, so a recreated activity skips reading the intent.
 */
package de.quavibex.onserverdocumentscanner

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import de.quavibex.android_ui_components.theming.WebIdResourceImporter
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.documentscanner.FileHelper
import de.quavibex.mobile_app.sdk.internal.EImageType
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.onserverdocumentscanner.scenes.AvailableView
import de.quavibex.onserverdocumentscanner.scenes.ContainerView

class OnServerIdDocumentScannerActivity : ComponentActivity() {

    companion object {
        const val EXTRA_FRONT_IMAGE = "EXTRA_FRONT_IMAGE"
        const val EXTRA_REAR_IMAGE = "EXTRA_REAR_IMAGE"
        const val SCAN_MODE = "SCAN_MODE"

        /**
         * Held statically, so it must be set before the activity starts; onCreate copies it into
         * the view model, where it survives recreation.
         */
        private var customTheme: Int? = null

        var retryDocScanMessage: String? = null

        fun setCustomTheme(customTheme: Int?) {
            this.customTheme = customTheme
        }

        /**
         * Starts a live scan with no image extras. determineNextDestination then reads both paths
         * as null, stores empty names and opens the scanner scene that matches the mode.
         */
        fun startActivity(context: Context, scannerMode: EScannerMode) {
            val startIntent = Intent(context, OnServerIdDocumentScannerActivity::class.java)
            startIntent.putExtra(SCAN_MODE, scannerMode)
            context.startActivity(startIntent)
        }

        /**
         * Starts the document scanner UI with the given, already taken document images
         * @param context passed context
         * @param images    The already taken document scanner images
         * @param scannerMode The scanner mode to use
         */
        fun startActivity(context: Context, images: List<SelfIdentImage?>, scannerMode: EScannerMode) {
            var frontImage = ""
            var rearImage = ""

            // If several images share a type, the last one wins. Types other than PASS_FRONT and
            // PASS_BACK are ignored, and a side with no image stays an empty string, which the
            // view model treats as no image.
            for (image in images) {
                if (image!!.imageType == EImageType.PASS_FRONT) {
                    frontImage = image.file!!.absolutePath
                } else if (image.imageType == EImageType.PASS_BACK) {
                    rearImage = image.file!!.absolutePath
                }
            }

            val startIntent =
                Intent(context, OnServerIdDocumentScannerActivity::class.java)
            startIntent.putExtra(EXTRA_FRONT_IMAGE, frontImage)
            startIntent.putExtra(EXTRA_REAR_IMAGE, rearImage)

            startIntent.putExtra(SCAN_MODE, scannerMode)

            context.startActivity(startIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val scannerViewModel = ViewModelProvider(this)[OnServerIdDocumentScannerViewModel::class.java]
        // Only a non-null companion value overwrites the saved one, so a theme restored from saved
        // state is kept when the companion is null.
        customTheme?.let { scannerViewModel.customTheme = it }

        if (scannerViewModel.customTheme != null) {
            // Applied before any content is set, so the Compose views are created under this
            // theme.
            scannerViewModel.customTheme?.let { setTheme(it) }
        }

        setComposeView(scannerViewModel)

        // fresh start: properties are not yet stored within the viewmodel
        if (savedInstanceState == null) {
            // Picks the first scene from the intent. On recreation the view model already holds
            // the restored scene and file names, so this step is skipped.
            determineNextDestination(scannerViewModel)
            setComposeView(scannerViewModel)
        }
    }

    private fun setComposeView(scannerViewModel: OnServerIdDocumentScannerViewModel) {
        setContent {
            WebidTheme(WebIdResourceImporter.getThemeConfig()) {
                ContainerView(scannerViewModel)
            }
        }
    }

    private fun determineNextDestination(onServerIdDocumentScannerViewModel: OnServerIdDocumentScannerViewModel) {
        val intentParameters = intent.extras

        var frontImage = FileHelper.getImageFilePath("front.jpg")
        var rearImage = FileHelper.getImageFilePath("rear.jpg")

        // Used only when there is no extras bundle. If extras exist but lack SCAN_MODE, the lookup
        // yields null, which the routing below treats as a non-manual mode.
        var mScannerMode: EScannerMode? = EScannerMode.MANUAL

        // When extras are present, they replace the default file paths above. A missing image
        // extra becomes null and is stored as an empty name below.
        intentParameters?.let {
            frontImage = intentParameters.getString(EXTRA_FRONT_IMAGE)
            rearImage = intentParameters.getString(EXTRA_REAR_IMAGE)

            // The typed getSerializable overload exists from API 33; older versions need the
            // deprecated untyped call and a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mScannerMode = intentParameters.getSerializable(
                    SCAN_MODE,
                    EScannerMode::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                mScannerMode = (intentParameters.getSerializable(SCAN_MODE) as EScannerMode?)
            }
        }

        onServerIdDocumentScannerViewModel.frontSideFilename = frontImage ?: ""
        onServerIdDocumentScannerViewModel.rearSideFilename = rearImage ?: ""
        onServerIdDocumentScannerViewModel.scannerMode = mScannerMode

        // With no image on either side, MANUAL opens the manual scanner, and any other mode,
        // including null, opens the automatic one. If any image name is set, for example a front
        // path with an empty rear, the summary opens instead.
        if (!onServerIdDocumentScannerViewModel.hasFrontSideImage() && !onServerIdDocumentScannerViewModel.hasRearSideImage()) {
            if (onServerIdDocumentScannerViewModel.scannerMode == EScannerMode.MANUAL) {
                onServerIdDocumentScannerViewModel.currentView =
                    AvailableView.DOCUMENT_SCANNER
            } else {
                onServerIdDocumentScannerViewModel.currentView =
                    AvailableView.DOCUMENT_SCANNER_AUTO
            }
        } else {
            onServerIdDocumentScannerViewModel.currentView =
                AvailableView.DOCUMENT_PHOTOS_SUMMARY
        }
    }
}
