/*
 * Resumes a stored coroutine continuation with an init result, so the callback-based API can be
 * awaited. Invoking it more than once would try to resume the same continuation twice.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.EApiResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DocScanHandlerOnInitResultClosure1x1x1(
    private val continuation: Continuation<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>
) : (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit {
    override fun invoke(result: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) {
        continuation.resume(result)
    }
}
