/*
 * Captures a DocumentsCallback together with an UploadDocumentsError, and calls onError with that
 * error each time it is invoked.
 */
package de.zalvenex.library.api.util

import de.zalvenex.library.api.UploadDocumentsError
import de.zalvenex.library.api.authentication.DocumentsCallback

internal class MainThreadSwitcherWrapUploadDocumentsCallsInMainThreadOnErrorClosure1x1(
    private val documentsCallback: DocumentsCallback,
    private val error: UploadDocumentsError
) : () -> Unit {
    override fun invoke() {
        documentsCallback.onError(error)
    }
}
