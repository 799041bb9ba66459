/*
 * Requests the camera permission through the supplied launcher; the Boolean result reaches the
 * launcher's own callback, not this suspend function.
 */
package de.quavibex.ident_scan.plugin.business

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import kotlinx.coroutines.CoroutineScope

internal class PortraitCameraXHandlerPermissionCheckClosure(private val requestPermissionLauncher : ManagedActivityResultLauncher<String, Boolean>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
    }
}
