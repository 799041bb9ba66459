/*
 * Holds a DocumentsCallback and an UploadTerminationReason fixed at construction. Invoking the
 * object calls onProcessTerminated with that reason, and nothing is called before invoke.
 */
package de.zalvenex.library.api.util

import de.zalvenex.library.api.UploadTerminationReason
import de.zalvenex.library.api.authentication.DocumentsCallback

internal class MainThreadSwitcherWrapUploadDocumentsCallsInMainThreadOnProcessTerminatedClosure1x1(
    private val documentsCallback: DocumentsCallback,
    private val uploadTerminationReason: UploadTerminationReason,
) : () -> Unit {
    override fun invoke() {
        documentsCallback.onProcessTerminated(uploadTerminationReason)
    }
}
