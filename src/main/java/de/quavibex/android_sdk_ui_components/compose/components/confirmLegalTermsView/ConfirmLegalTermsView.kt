/*
 * Renders a legal-terms confirmation screen in Jetpack Compose, and provides two helpers that
 * check and normalise the selection state of legal terms. The screen stacks a headline, a close
 * button shown only when a close callback is supplied, and a checkbox list of the terms, and hands
 * a confirm button to that list as its trailing content. The button's click handler is built from
 * the terms, the confirm callback and the current context. The two previews feed the screen fixed
 * terms inside the theme.
 */
package de.quavibex.android_sdk_ui_components.compose.components.confirmLegalTermsView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quavibex.android_sdk_ui_components.R
import de.quavibex.android_sdk_ui_components.compose.components.legalTermCheckBoxList.LegalTermCheckBoxList
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.LegalTerms

/**
 * The default texts are resolved with stringResource when the screen is composed, so they follow
 * the current locale unless the caller passes its own strings.
 */
@Composable
fun ConfirmLegalTermsView(
    modifier: Modifier = Modifier,
    legalTerms: LegalTerms,
    headlineText: String = stringResource(R.string.webid_sdk_ui_confirm_legal_terms_headline),
    localizedTextForCustomTermsHeader: String = stringResource(R.string.webid_sdk_ui_custom_terms_header),
    confirmText: String = stringResource(R.string.webid_sdk_ui_continue_button),
    onConfirmClicked: (LegalTerms) -> Unit,
    addOnlyNotSelected: Boolean = false,
    onClose: (() -> Unit)? = null
) {
    // The context is read here because LocalContext.current can only be read during composition,
    // while the click handler runs later, outside it.
    val context = LocalContext.current

    // The caller's modifier is chained after the full width and 16dp horizontal padding, so those
    // two always apply first and the caller's modifier is applied inside them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .then(modifier),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // The close row exists only when onClose is non-null. The weighted spacer takes all
            // free width, which pushes the close button to the right end even though the
            // arrangement is Start.
            onClose?.let { closeFn ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    CloseButton(onClick = { closeFn() })
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = headlineText,
                modifier = Modifier.fillMaxWidth(),
                style = WebidTheme.headlineTextStyle()
            )
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                // weight(1f) gives the list all the height the spacers and headline leave over, so
                // the confirm button content is laid out by the list rather than by this column.
                LegalTermCheckBoxList(
                    legalTerms = legalTerms,
                    localizedTextForCustomHeader = localizedTextForCustomTermsHeader,
                    modifier = Modifier.weight(1f),
                    addOnlyNotSelected = addOnlyNotSelected
                ) {
                    Column(
                        modifier = Modifier,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Button(
                            onClick = ConfirmLegalTermsViewConfirmLegalTermsViewClosure1x1x2x1x1x1(
                                legalTerms,
                                onConfirmClicked,
                                context
                            ),
                            enabled = true,
                            content = { ConfirmLegalTermsViewConfirmLegalTermsViewClosure1x1x2x1x1x2(confirmText, 0).invoke(this) }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * A null list counts as confirmed, because null != false is true, and a list with no mandatory
 * terms passes through all() as true. A selected value of null fails the check like false does.
 * With the long preview's data, every standard term passes but the mandatory custom term has
 * selected=false, so the result is false.
 */
internal fun areAllMandatoryLegalTermsConfirmed(legalTerms: LegalTerms): Boolean {
    return legalTerms.standardTermsList?.filter { it.mandatory }?.all { it.selected == true } != false &&
            legalTerms.customTermsList?.filter { it.mandatory }?.all { it.selected == true } != false
}

/**
 * Copies each term with a null selected turned into false, while true and false stay as they are.
 * Null lists stay null, and the notice list and merge flag are passed through unchanged.
 */
internal fun buildConfirmedLegalTerms(legalTerms: LegalTerms): LegalTerms {
    return LegalTerms(
        standardTermsList = legalTerms.standardTermsList?.map { it.copy(selected = it.selected == true) },
        customTermsList = legalTerms.customTermsList?.map { it.copy(selected = it.selected == true) },
        legalNoticeList = legalTerms.legalNoticeList,
        merge = legalTerms.merge
    )
}

@Composable
fun ConfirmLegalTermsPreview() {
    WebidTheme {
        // One mandatory term that is already selected, so the mandatory check on this data returns
        // true.
        val legalTerms = LegalTerms(standardTermsList = listOf(
            LegalTerm(
                identifier = "terms",
                textLocalized = "Terms: URL to Terms",
                links = null,
                mandatory = true,
                selected = true,
                priority = 1
            )
        ), customTermsList = null, legalNoticeList = null, merge = false)
        ConfirmLegalTermsView(
            legalTerms = legalTerms,
            onConfirmClicked = { confirmedLegalTerms -> },
            localizedTextForCustomTermsHeader = stringResource(R.string.webid_sdk_ui_custom_terms_header),
            confirmText = stringResource(R.string.webid_sdk_ui_continue_button),
            addOnlyNotSelected = false
        )
    }
}

@Composable
fun ConfirmLegalTermsLongPreview() {
    WebidTheme {
        // Three selected mandatory standard terms plus one unselected mandatory custom term give a
        // long list in which the custom-terms header and an unmet mandatory term both appear.
        val legalTerms = LegalTerms(standardTermsList = listOf(
            LegalTerm(
                identifier = "terms",
                textLocalized = "Terms: URL to Terms",
                links = null,
                mandatory = true,
                selected = true,
                priority = 2
            ),
            LegalTerm(
                identifier = "terms2",
                textLocalized = "Terms2: URL to 2nd Terms",
                links = null,
                mandatory = true,
                selected = true,
                priority = 3
            ),
            LegalTerm(
                identifier = "terms3",
                textLocalized = "Terms3: URL to 3rd Terms",
                links = null,
                mandatory = true,
                selected = true,
                priority = 4
            )
        ), customTermsList = listOf(
            LegalTerm(
                identifier = "terms4",
                textLocalized = "Terms4: URL to 4th Terms",
                links = null,
                mandatory = true,
                selected = false,
                priority = 5
            )
        ), legalNoticeList = null, merge = false)
        ConfirmLegalTermsView(
            legalTerms = legalTerms,
            onConfirmClicked = { checkedLegalTerms -> },
            localizedTextForCustomTermsHeader = stringResource(R.string.webid_sdk_ui_custom_terms_header),
            confirmText = stringResource(R.string.webid_sdk_ui_continue_button),
            addOnlyNotSelected = false
        )
    }
}

private const val PREVIEW_DEVICE = ""
