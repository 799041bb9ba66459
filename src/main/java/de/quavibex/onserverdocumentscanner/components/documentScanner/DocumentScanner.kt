/*
 * Shows a full-screen camera preview with a document frame centred over it and gradient panels
 * above and below that host caller-supplied content. Camera work is left to the handler: the
 * composable hands it the preview view and the frame view as they are created, asks for camera
 * permission when needed, and forwards the answer. A one-time effect registers the handler's
 * layout listener, asks for permission and calls setup, in that order, and cleans up on dispose.
 */
package de.quavibex.onserverdocumentscanner.components.documentScanner

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import de.quavibex.android_ui_components.theming.WebIdAppTheme
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.lightSpaceColors
import de.quavibex.onserverdocumentscanner.R
import de.quavibex.onserverdocumentscanner.business.BaseDocumentScannerHandler

@Composable
internal fun DocumentScanner(
    handler: BaseDocumentScannerHandler,
    upperBoxContent: @Composable BoxScope.() -> Unit,
    lowerBoxContent: @Composable BoxScope.() -> Unit,
) {
    // Read once per composition and passed on as its packed value to the frame factory.
    val photoCanvasColor = WebidTheme.colors.photoCanvasColor

    // The result goes to the handler unchanged. The launcher is only launched from the effect
    // below, and only when camera permission is missing.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        handler.grantedPermissionResult(isGranted = isGranted)
    }



    Box(modifier = Modifier.fillMaxSize()) {
        // In preview tooling a solid red box fills the area instead. Otherwise a single
        // PreviewView is created and stored on the handler.
        if(!LocalInspectionMode.current) AndroidView(
            factory = {ctx ->
                PreviewView(ctx).also { previewView ->
                    handler.previewView = previewView
                }
            },
            modifier = Modifier
                .fillMaxSize()
        ) else Box(modifier= Modifier
            .fillMaxSize()
            .background(
                Color.Red
            )){}

        // The high zIndex keeps the frame and panels drawn above the camera preview.
        ConstraintLayout(modifier = Modifier
            .fillMaxSize()
            .zIndex(100f)){

            val (canvasContainer, upperBox, lowerBox) = createRefs()

            // Panels fade from black toward the overlay colour at the frame edge, and from the
            // overlay colour back to black below it.
            val upperGradient = Brush.verticalGradient(
                listOf(Color.Black, colorResource(R.color.idDocumentScannerOverlayBlack))
            )

            val lowerGradient = Brush.verticalGradient(
                listOf(colorResource(R.color.idDocumentScannerOverlayBlack), Color.Black)
            )


            // fillToConstraints lets the panel span exactly from the screen top to the frame top,
            // so its height depends on the frame's size.
            Box(modifier = Modifier.constrainAs(upperBox) {
                top.linkTo(parent.top)
                bottom.linkTo(canvasContainer.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }.background(upperGradient)){
                upperBoxContent()
            }

            // The card frame overlay is created here and handed to the handler, which binds the
            // camera once both it and the preview view exist; a reused view is cleared.
            AndroidView(factory = DocumentScannerDocumentScannerClosure1x3x4(photoCanvasColor.value, handler), modifier = Modifier
                .constrainAs(canvasContainer) {
                    centerTo(parent)
                }
                .aspectRatio(1.4204545f, matchHeightConstraintsFirst = true),
                onReset = DocumentScannerDocumentScannerClosure1x3x5
            )

            Box(modifier = Modifier.constrainAs(lowerBox) {
                top.linkTo(canvasContainer.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }.background(lowerGradient)){
                lowerBoxContent()
            }

        }


    }

    // Keyed on a constant, so it runs once per entry into composition. setup runs right after the
    // permission request, without waiting for its result.
    if(!LocalInspectionMode.current) DisposableEffect(key1 = true) {
        handler.view.viewTreeObserver.addOnGlobalLayoutListener(handler.globalListener)

        if(ContextCompat.checkSelfPermission(handler.activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
        handler.setup()

        // The same globalListener instance must be removed on dispose, or the view tree observer
        // keeps it after the scanner leaves composition; the handler is cleaned up after it.
        DocumentScannerDocumentScannerInvokeInlinedOnDisposeClosure2x1(handler)
    }

}

/**
 * This preview renders only an empty themed box, not the scanner itself.
 */
@Preview(
    showBackground = true, backgroundColor = 0xFFFFFFFF, device = Devices.PIXEL_4, heightDp = 840,
    widthDp = 360
)
@Composable
private fun DocumentScannerPreview() {
    // The theme's photo canvas colour is overridden to white here.
    WebidTheme(WebIdAppTheme(lightSpaceColors().copy(photoCanvasColor = Color.White))) {
        Box(modifier = Modifier.fillMaxSize())
    }
}
