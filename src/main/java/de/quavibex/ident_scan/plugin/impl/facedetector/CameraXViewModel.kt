package de.quavibex.ident_scan.plugin.impl.facedetector

import android.app.Application
import android.util.Log
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ExecutionException

/**
 * Hands out the CameraX process camera provider as live data, so the liveness scene binds its use
 * cases once the provider is ready and keeps it across configuration changes.
 */
class CameraXViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Null until the first read of processCameraProvider.
     */
    private var cameraProviderLiveData: MutableLiveData<ProcessCameraProvider>? = null

    /**
     * Asks for the provider on first read; the value arrives on the main thread.
     */
    val processCameraProvider: LiveData<ProcessCameraProvider>
        get() {
            // Later reads return the same live data, so getInstance is only requested once per
            // view model.
            val existing = cameraProviderLiveData
            if (existing != null) {
                return existing
            }
            val liveData = MutableLiveData<ProcessCameraProvider>()
            cameraProviderLiveData = liveData
            val future = ProcessCameraProvider.getInstance(getApplication())
            // The listener runs on the main executor, which setValue needs; setValue throws on any
            // other thread.
            future.addListener({
                try {
                    liveData.setValue(future.get())
                } catch (e: ExecutionException) {
                    Log.e(TAG, "Unhandled exception", e)
                } catch (e: InterruptedException) {
                    Log.e(TAG, "Unhandled exception", e)
                }
            }, ContextCompat.getMainExecutor(getApplication()))
            return liveData
        }

    companion object {
        private const val TAG = "CameraXViewModel"
    }
}
