package de.quavibex.android_sdk_ui_components.compose.components.legalTermCheckBoxList

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quavibex.android_sdk_ui_components.compose.components.legalTermCheckBox.LegalNoticeCheckbox
import de.quavibex.android_sdk_ui_components.compose.components.legalTermCheckBox.LegalTermCheckbox
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.mobile_app.sdk.domain.LegalNotice
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.LegalTerms

/**
 * One row of [LegalTermCheckBoxList]: a term gets a checkbox, a notice only its text. Before the
 * first custom term ([firstCustom]) the custom-terms header is shown. [legalTerms] is the whole
 * set the item comes from.
 */
@Composable
fun LegalTermCheckBoxListItem(
    legalItem: Any,
    legalTerms: LegalTerms,
    firstCustom: Any?,
    localizedTextForCustomHeader: String
) {
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        // An identity check, so an equal but distinct object gets no header. The header also needs
        // a non-empty custom list.
        if (firstCustom != null && legalItem === firstCustom && legalTerms.customTermsList?.isNotEmpty() == true) {
            Text(
                text = localizedTextForCustomHeader,
                modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                style = WebidTheme.subHeadlineTextStyle()
            )
        }
        // Any other item type renders only the padded column, with no content.
        when (legalItem) {
            is LegalTerm -> LegalTermCheckbox(legalItem)
            is LegalNotice -> LegalNoticeCheckbox(legalItem)
        }
    }
}
