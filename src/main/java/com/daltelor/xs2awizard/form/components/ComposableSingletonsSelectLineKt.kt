/*
 * Provides one reusable icon content: the Material filled ArrowDropDown, colored with
 * XS2ATheme.CURRENT.textColor. It is created once by composableLambdaInstance and reused. It
 * redraws unless (changed and 11) equals 2 while the composer is skipping.
 */
package com.daltelor.xs2awizard.form.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.daltelor.xs2awizard.components.theme.XS2ATheme

// Shared drop-down arrow icon used by SelectLine.
internal object `ComposableSingletons$SelectLineKt` {
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(108723858, false) { composer: Composer, changed: Int ->
            if ((changed and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        108723858,
                        changed,
                        -1,
                        "com.daltelor.xs2awizard.form.components.ComposableSingletons\$SelectLineKt.lambda-1.<anonymous> (SelectLine.kt:86)",
                    )
                }
                // With a null contentDescription, the arrow is treated as decorative and gets no
                // accessibility label of its own. Its color follows the theme's textColor, not the
                // onTintColor used by the flicker icons.
                Icon(
                    Icons.Filled.ArrowDropDown,
                    null,
                    null,
                    XS2ATheme.CURRENT.textColor.value,
                    composer,
                    48,
                    4,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
