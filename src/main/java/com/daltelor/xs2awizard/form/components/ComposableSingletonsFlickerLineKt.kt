/*
 * Holds four reusable icon contents, each a RowScope composable that draws one drawable resource
 * with a localized content description and tints it with the current theme's onTintColor. Each
 * lambda is created once, when the object is first initialized, through composableLambdaInstance
 * with a fixed key, so callers reuse one instance rather than building a new lambda on each
 * recomposition. All four have the same shape. Each checks whether the call may skip, opens a
 * trace section if tracing is running, emits the Image, and then closes the section. None of the
 * bodies reads the RowScope receiver.
 */
package com.daltelor.xs2awizard.form.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.daltelor.xs2awizard.R
import com.daltelor.xs2awizard.components.theme.XS2ATheme

// Shared button contents (tinted icons) for the flicker size and speed controls.
internal object `ComposableSingletons$FlickerLineKt` {
    /**
     * Draws ic_flicker_smaller with the flicker_smaller label. The key given to
     * composableLambdaInstance is passed again to traceEventStart, so the trace section and the
     * lambda carry the same number.
     */
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(453250725, false) { it: RowScope, composer: Composer, changed: Int ->
            // Skip when nothing changed and the composer allows skipping.
            if ((changed and 81) == 16 && composer.skipping) {
                // skipToGroupEnd keeps what this group emitted on the previous run, so the Image
                // below is not called again.
                composer.skipToGroupEnd()
            } else {
                // The skip test in worked numbers: changed = 16 gives 16 and 81 = 16, and changed
                // = 18 also gives 16 because bit 2 lies outside the mask, so either can skip.
                // changed = 17 gives 17, which always forces this branch.
                if (isTraceInProgress()) {
                    // This is guarded by isTraceInProgress, like the matching traceEventEnd below,
                    // so no trace work is done while no trace is recording. The label names the
                    // lambda it belongs to.
                    traceEventStart(
                        453250725,
                        changed,
                        -1,
                        "com.daltelor.xs2awizard.form.components.ComposableSingletons\$FlickerLineKt.lambda-1.<anonymous> (FlickerLine.kt:118)",
                    )
                }
                // ColorFilter.tint replaces the drawable's own colors with
                // XS2ATheme.CURRENT.onTintColor, read on every run of this branch. The description
                // comes from string resources, so it follows the app's locale.
                Image(
                    painterResource(R.drawable.ic_flicker_smaller, composer, 0),
                    stringResource(R.string.flicker_smaller, composer, 0),
                    null,
                    null,
                    null,
                    0.0f,
                    ColorFilter.tint(XS2ATheme.CURRENT.onTintColor.value),
                    composer,
                    8,
                    60,
                )
                // This closes the section opened above. It is reached only on the drawing branch,
                // never after skipToGroupEnd.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Same shape as lambda_1; only the key, the drawable (ic_flicker_bigger) and the label
     * (flicker_bigger) differ.
     */
    internal val lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-162776612, false) { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -162776612,
                        changed,
                        -1,
                        "com.daltelor.xs2awizard.form.components.ComposableSingletons\$FlickerLineKt.lambda-2.<anonymous> (FlickerLine.kt:128)",
                    )
                }
                Image(
                    painterResource(R.drawable.ic_flicker_bigger, composer, 0),
                    stringResource(R.string.flicker_bigger, composer, 0),
                    null,
                    null,
                    null,
                    0.0f,
                    ColorFilter.tint(XS2ATheme.CURRENT.onTintColor.value),
                    composer,
                    8,
                    60,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Same shape again, drawing ic_flicker_slower labelled flicker_slower under its own key.
     */
    internal val lambda_3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(730917148, false) { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        730917148,
                        changed,
                        -1,
                        "com.daltelor.xs2awizard.form.components.ComposableSingletons\$FlickerLineKt.lambda-3.<anonymous> (FlickerLine.kt:144)",
                    )
                }
                Image(
                    painterResource(R.drawable.ic_flicker_slower, composer, 0),
                    stringResource(R.string.flicker_slower, composer, 0),
                    null,
                    null,
                    null,
                    0.0f,
                    ColorFilter.tint(XS2ATheme.CURRENT.onTintColor.value),
                    composer,
                    8,
                    60,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<RowScope, Composer, Int, Unit>

    /**
     * The last of the four, drawing ic_flicker_faster labelled flicker_faster. Its trace label and
     * key are distinct from the others, so traces tell the buttons apart.
     */
    internal val lambda_4: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1434133139, false) { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1434133139,
                        changed,
                        -1,
                        "com.daltelor.xs2awizard.form.components.ComposableSingletons\$FlickerLineKt.lambda-4.<anonymous> (FlickerLine.kt:154)",
                    )
                }
                // The arguments match the other three Image calls apart from the resources, so all
                // four icons get the same tint and the same remaining settings.
                Image(
                    painterResource(R.drawable.ic_flicker_faster, composer, 0),
                    stringResource(R.string.flicker_faster, composer, 0),
                    null,
                    null,
                    null,
                    0.0f,
                    ColorFilter.tint(XS2ATheme.CURRENT.onTintColor.value),
                    composer,
                    8,
                    60,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<RowScope, Composer, Int, Unit>
}
