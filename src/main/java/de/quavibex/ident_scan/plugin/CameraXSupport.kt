package de.quavibex.ident_scan.plugin

import android.content.Context
import android.util.Log
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import java.util.concurrent.ExecutionException

object CameraXSupport {
    private const val LOGTAG = "CameraXSupport"

    /**
     * Check if there is supported front and back camera on a system.
     *
     * @param context Application context for CameraX support to check
     * @param completion object to announce completion to
     */
    fun checkCameras(context: Context?, completion: ICompletion<CameraXStatus>) {
        // A null context throws here, before any listener is added.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context!!)
        // The listener runs on the main thread, so completion is called there exactly once on
        // every path.
        cameraProviderFuture.addListener(
            {
                var cameraProvider: ProcessCameraProvider
                try {
                    // When the provider cannot be got, both cameras are reported missing instead
                    // of passing the error on.
                    cameraProvider = cameraProviderFuture.get()
                } catch (e: ExecutionException) {
                    completion.onCompletion(CameraXStatus(false, false))
                    return@addListener
                } catch (e: InterruptedException) {
                    completion.onCompletion(CameraXStatus(false, false))
                    return@addListener
                }

                // Query availability of front and back cameras; unavailable info counts as no camera
                var hasFrontCamera = false
                // Each camera is queried on its own, so a failure on one still lets the other
                // report true.
                try {
                    hasFrontCamera = cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
                } catch (e: CameraInfoUnavailableException) {
                }
                var hasBackCamera = false
                try {
                    hasBackCamera = cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
                } catch (e: CameraInfoUnavailableException) {
                }

                Log.d(LOGTAG, "checkCamera hasFrontCamera=$hasFrontCamera")
                Log.d(LOGTAG, "checkCamera hasBackCamera=$hasBackCamera")
                completion.onCompletion(CameraXStatus(hasFrontCamera, hasBackCamera))
            },
            ContextCompat.getMainExecutor(context)
        )
    }
}
