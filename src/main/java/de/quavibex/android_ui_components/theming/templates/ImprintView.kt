package de.quavibex.android_ui_components.theming.templates

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.R
import de.quavibex.android_ui_components.components.htmlStringHelper.generateAnnotatedString
import de.quavibex.android_ui_components.components.htmlStringHelper.textResource
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.ClickableUrlText
import de.quavibex.android_ui_components.theming.molecules.UrlTextWithTertiaryStyle

@Composable
fun ImprintView(
    onClose: () -> Unit,
    version: String? = null
) {
    // Converted once per composition into an AnnotatedString and only consumed by ClickableUrlText
    // further down.
    val emailSupport =
        generateAnnotatedString(textResource(R.string.imprint_company_email_support))
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp)) {
        Spacer(modifier = Modifier.height(8.dp))
        // weight(1f) gives this column whatever height is left after the outer padding, spacers
        // and button, so the button stays at the bottom. verticalScroll lets longer content scroll
        // inside that space instead of pushing the button off screen; rememberScrollState keeps
        // the position across recompositions.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(R.string.imprint_view),
                style = WebidTheme.headlineTextStyle()
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.imprint_company_address_label),
                style = WebidTheme.subHeadlineTextStyle()
            )
            Text(text = stringResource(R.string.imprint_company_name))
            Text(text = stringResource(R.string.imprint_company_street))
            Text(text = stringResource(R.string.imprint_city))
            Spacer(modifier = Modifier.height(4.dp))
            // Gets the converted annotated string rather than a plain string, so any markup in the
            // resource reaches the molecule.
            ClickableUrlText(emailSupport)

            // Sections are separated by the grid_margin dimension from resources, while spacing
            // inside a section uses fixed dp values.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.grid_margin)))
            Text(
                text = stringResource(R.string.imprint_management_headline),
                style = WebidTheme.subHeadlineTextStyle()
            )
            Text(text = stringResource(R.string.imprint_management_1))
            Text(text = stringResource(R.string.imprint_management_2))
            Text(text = stringResource(R.string.imprint_management_3))

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.grid_margin)))
            Text(
                text = stringResource(R.string.imprint_company_phone_no_headline),
                style = WebidTheme.subHeadlineTextStyle()
            )
            Text(text = stringResource(R.string.imprint_company_phone_no))

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.grid_margin)))
            Text(
                text = stringResource(R.string.imprint_company_vat_id_headline),
                style = WebidTheme.subHeadlineTextStyle()
            )
            Text(text = stringResource(R.string.imprint_company_vat_id))

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.grid_margin)))
            Text(
                text = stringResource(R.string.imprint_company_commercial_register_headline),
                style = WebidTheme.subHeadlineTextStyle()
            )
            Text(text = stringResource(R.string.imprint_company_commercial_register))

            // No spacer precedes this text, so it follows directly under the commercial register
            // entry.
            UrlTextWithTertiaryStyle(
                generateAnnotatedString(textResource(R.string.imprint_tandc_label))
            )
            Text(
                text = stringResource(R.string.imprint_copyright_label),
                style = WebidTheme.subHeadlineTextStyle()
            )
            Text(text = stringResource(R.string.imprint_copyright_text))
            UrlTextWithTertiaryStyle(
                generateAnnotatedString(textResource(R.string.imprint_privacy))
            )
            // The line appears only when a version is given. For example, "2.3.1" shows the
            // version label, a space and "2.3.1", right-aligned across the full width. An empty
            // string still shows the label with a trailing space.
            version?.let {
                Text(
                    text = "${stringResource(R.string.version)} $it",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The button only forwards the click to the caller's onClose; closing the screen is left
        // to the caller.
        Button(
            onClick = { onClose() },
            content = {
                Text(text = stringResource(id = R.string.imprint_close_button))
            }
        )
    }
}

@Preview
@Composable
fun ImprintPreview() {
    WebidTheme {
        // Renders without a version, so the preview omits the version line, and closing does
        // nothing.
        ImprintView(onClose = {})
    }
}
