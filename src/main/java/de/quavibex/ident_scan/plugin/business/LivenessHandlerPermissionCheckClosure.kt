/*
 * Packages a camera permission request as a suspend block over a CoroutineScope. Invoking it
 * ignores the scope and launches the request, and the result goes to the launcher's own callback.
 */
package de.quavibex.ident_scan.plugin.business

import androidx.activity.compose.ManagedActivityResultLauncher
import kotlinx.coroutines.CoroutineScope

internal class LivenessHandlerPermissionCheckClosure(
    private val requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requestPermissionLauncher.launch("android.permission.CAMERA")
    }
}
