package de.quavibex.digital_signing.plugin.components

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/**
 * Semantics of a document row: it acts as a button.
 */
object DocumentListViewDocumentListViewClosure1x1x1x2 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Role.Button makes accessibility services announce the row as a button rather than plain
        // text.
        receiver.role = Role.Button
    }
}
