/*
 * Supplies the Compose content for the ident scan activity: when invoked with a Composer, it
 * either skips its group or renders ContainerView with the activity's main and CameraX view
 * models, and it wraps that call in trace start and end events whenever tracing is active.
 */
package de.quavibex.ident_scan.plugin

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import de.quavibex.ident_scan.plugin.scenes.ContainerView

/**
 * Content of the activity: shows the [ContainerView] with the activity's view models.
 */
internal class IdentScanActivityOnCreateClosure4x1(private val activity: IdentScanActivity) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {

        // The group is skipped only when the change flags masked with 0xb equal 2 and the composer
        // reports that it may skip; in any other case the content is emitted again.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()

        } else {
            if (isTraceInProgress())
                traceEventStart(
                    -176808765,
                    changed,
                    -1,
                    "de.quavibex.ident_scan.plugin.IdentScanActivity.onCreate.<anonymous>.<anonymous> (IdentScanActivity.kt:91)"
                )

            ContainerView(
                activity.mainViewModel,
                activity.cameraXViewModel,
                composer,
                72
            )
            if (isTraceInProgress())
                traceEventEnd()
        }
    }
}
