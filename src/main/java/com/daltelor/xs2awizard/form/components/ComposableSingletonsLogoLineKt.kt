/*
 * Supplies the fixed pieces of the imprint dialog: an empty content, the dismiss label and the
 * bold title. Each piece is made once by composableLambdaInstance under its own key and reused
 * across recompositions. The two Function2 lambdas take no receiver and draw when (changed and 11)
 * != 2 or the composer cannot skip. lambda_2 takes a RowScope and uses the (changed and 81) == 16
 * test instead. Either form calls skipToGroupEnd only when the composer reports skipping.
 */
package com.daltelor.xs2awizard.form.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.daltelor.xs2awizard.R
import com.daltelor.xs2awizard.components.theme.XS2ATheme
import com.daltelor.xs2awizard.form.components.shared.FormText

// Shared contents of the imprint dialog shown by LogoLine.
internal object `ComposableSingletons$LogoLineKt` {
    /**
     * Emits nothing. Between the trace start and end there is no UI call, so whatever receives
     * this lambda renders no content.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-130799731, false) { composer: Composer, changed: Int ->
            if ((changed and 11) != 2 || !composer.skipping) {
                // Worked numbers for the test above: changed = 2 gives 2 and 11 = 2, and changed =
                // 6 also gives 2, so both can skip. changed = 3 gives 3 and always draws.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -130799731,
                        changed,
                        -1,
                        "com.daltelor.xs2awizard.form.components.ComposableSingletons\$LogoLineKt.lambda-1.<anonymous> (LogoLine.kt:76)",
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Button-row content for dismissing the dialog. The RowScope receiver is not read.
     */
    internal val lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-692756562, false) { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -692756562,
                        changed,
                        -1,
                        "com.daltelor.xs2awizard.form.components.ComposableSingletons\$LogoLineKt.lambda-2.<anonymous> (LogoLine.kt:81)",
                    )
                }
                // This is the FormText call that shows the dismiss string. The eighth argument is
                // null here, where lambda_3 passes a TextStyle, so this label gets no style from
                // this call.
                FormText(
                    null,
                    stringResource(R.string.dialog_dismiss, composer, 0),
                    0L,
                    0L,
                    null,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    253,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<RowScope, Composer, Int, Unit>

    /**
     * The dialog's title content, a receiver-less lambda with the same skip test as lambda_1.
     */
    internal val lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(302429354, false) { composer: Composer, changed: Int ->
            if ((changed and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        302429354,
                        changed,
                        -1,
                        "com.daltelor.xs2awizard.form.components.ComposableSingletons\$LogoLineKt.lambda-3.<anonymous> (LogoLine.kt:88)",
                    )
                }
                // The style starts from MaterialTheme.typography.h6, and copy overrides only the
                // color (XS2ATheme.CURRENT.tintColor) and the weight (Bold). Size and the other h6
                // fields stay as they are. A new copy is built on every drawing run.
                FormText(
                    null,
                    stringResource(R.string.dialog_imprint_title, composer, 0),
                    0L,
                    0L,
                    null,
                    0,
                    null,
                    MaterialTheme.typography.h6
                        .copy(
                            color = XS2ATheme.CURRENT.tintColor.value,
                            fontWeight = FontWeight.Bold,
                        ),
                    composer,
                    0,
                    125,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // This is reached only when (changed and 11) == 2 and the composer is skipping, so
                // the previous title is kept.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
