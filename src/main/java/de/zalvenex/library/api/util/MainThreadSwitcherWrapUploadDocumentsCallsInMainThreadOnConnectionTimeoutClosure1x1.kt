/*
 * Turns a DocumentsCallback's onConnectionTimeout into a () -> Unit object that makes the call
 * only when invoked.
 */
package de.zalvenex.library.api.util

import de.zalvenex.library.api.authentication.DocumentsCallback

internal class MainThreadSwitcherWrapUploadDocumentsCallsInMainThreadOnConnectionTimeoutClosure1x1(private val documentsCallback: DocumentsCallback) : () -> Unit {
    override fun invoke() {
        documentsCallback.onConnectionTimeout()
    }
}
