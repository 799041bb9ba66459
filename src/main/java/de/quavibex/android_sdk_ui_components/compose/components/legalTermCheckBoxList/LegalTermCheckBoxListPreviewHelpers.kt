/*
 * Supplies preview-only fixtures. Getters build sample terms and a notice that all share one link,
 * and a small composable wraps the theme's Button around a Text label.
 */
package de.quavibex.android_sdk_ui_components.compose.components.legalTermCheckBoxList

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.mobile_app.sdk.domain.LegalNotice
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.NamedLink
import java.net.URI

/**
 * Sample terms and notices for the LegalTermCheckBoxList previews; priorities interleave the three
 * kinds so the merged preview sorts them together.
 */
internal object legalTermCheckBoxListMocks {
    /**
     * The samples share this one link. Its last value matches the {terms} marker in the sample
     * texts that use it.
     */
    private val link = NamedLink(URI.create("https://www.example.com/terms"), "Bedingungen", "{terms}")

    /**
     * Because this is a getter, each read builds new objects. The last value of each entry is the
     * priority: 1 and 4 here, 2 for the custom term, 3 for the notice. These numbers interleave
     * the three lists.
     */
    val standardTerms: List<LegalTerm>
        get() = listOf(
            LegalTerm("standard1", true, "Ich akzeptiere die {terms}.", listOf(link), null, 1),
            LegalTerm("standard2", false, "Ich bin mit <b>Werbung</b> einverstanden.", null, false, 4),
        )

    val customLegalTerms: List<LegalTerm>
        get() = listOf(
            LegalTerm("custom1", true, "Ich akzeptiere die Bedingungen dieser Applikation.", null, null, 2),
        )

    val legalNotices: List<LegalNotice>
        get() = listOf(
            LegalNotice("notice1", "Hinweise zum Datenschutz finden Sie in den {terms}.", listOf(link), 3),
        )
}

/**
 * A primary [Button] labelled [text], for the previews.
 */
@Composable
internal fun FilledButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The modifier goes straight to Button, and the label uses the theme's Text defaults.
    Button(onClick = onClick, modifier = modifier) {
        Text(text = text)
    }
}
