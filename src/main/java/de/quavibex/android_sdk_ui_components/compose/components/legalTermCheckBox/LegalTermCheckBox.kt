/*
 * Renders legal notices and legal terms as text with inline, tappable links; the term variant adds
 * a checkbox whose state is written back to the term. Each public composable first calls a private
 * generateText overload. That overload finds each link's placeholder in the localized text and
 * cuts the text into segments around those placeholders. Each segment runs through the
 * HTML-to-markdown-to-spannable conversion, and each placeholder is replaced by the link label
 * tagged with a "URL" string annotation. Links whose placeholder is absent are appended after the
 * text, and on tap ClickableText maps the character offset back to a "URL" annotation and opens it
 * through the URI handler.
 */
package de.quavibex.android_sdk_ui_components.compose.components.legalTermCheckBox

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import de.quavibex.android_sdk_ui_components.generateMarkdownFromHtml
import de.quavibex.android_sdk_ui_components.markdownToSpannable
import de.quavibex.android_ui_components.components.htmlStringHelper.generateAnnotatedString
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Checkbox
import de.quavibex.android_ui_components.theming.atoms.CheckboxDefaults
import de.quavibex.android_ui_components.theming.atoms.LinkDefaults
import de.quavibex.mobile_app.sdk.domain.LegalNotice
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.NamedLink
import java.net.URI

/**
 * Worked case: text "Read {Test} now" with one link whose placeholder "{Test}" sits at index 5 and
 * whose label is "test" yields "Read " + "test" (annotated over 5..9) + " now".
 */
@Composable
private fun generateText(notice: LegalNotice): AnnotatedString {
    // Both halves are null when the notice has no links. Otherwise the found list is in
    // placeholder order, which the slicing below relies on because each segment starts where the
    // previous placeholder ended.
    val (linkPositions, nonLinkPositions) =
        notice.links
            ?.toList()
            ?.map {
                // Only the first occurrence of a placeholder is found; a link without a
                // placeholder, or whose placeholder is not in the text, gets -1.
                val index = it.placeholder?.let { placeholder -> notice.textLocalized.indexOf(placeholder) } ?: -1
                LinkBuilderData(it, index)
            }
            ?.sortedBy { it.index }
            ?.let {
                // split the list in nonLink- and Link-positions
                it.filter { it.index != -1 } to it.filter { it.index == -1 }
            } ?: (null to null)

    return buildAnnotatedString {
        linkPositions?.forEachIndexed { index, pos ->
            val stripText =
                notice.textLocalized.substring(
                    // if it's the first item start at 0
                    // otherwise right after the placeholder of the previous item
                    if (index == 0) {
                        0
                    } else {
                        // Start of this segment is the end of the previous placeholder, e.g. a
                        // previous placeholder "{Test}" (6 chars) at index 5 gives 11; a null
                        // placeholder counts as length 0.
                        linkPositions[index - 1].let { it.index + (it.link.placeholder?.length ?: 0) }
                    },
                    // end at the placeholder of the current item
                    pos.index,
                )
            // Each conversion sees only the text of its own segment, so an HTML tag opened before
            // a placeholder and closed after it is split across two conversions.
            withStyle(LinkDefaults.defaultSpanStyle) {
                append(
                    generateAnnotatedString(markdownToSpannable(generateMarkdownFromHtml(stripText))),
                )
            }

            withStyle(LinkDefaults.linkSpanStyle) {
                append(pos.link.labelLocalized)
                // The range is taken from the builder's current length, so it covers exactly the
                // label just appended, however long the converted segments before it turned out.
                addStringAnnotation(
                    tag = "URL",
                    annotation = pos.link.link.toString(),
                    start = length - (pos.link.labelLocalized?.length ?: 0),
                    end = length,
                )
            }
        }
        // Runs even without links: with no found placeholder the start offset is 0 and the whole
        // text is converted as one segment.
        withStyle(LinkDefaults.defaultSpanStyle) {
            val textAfterTheLastLink =
                notice.textLocalized.substring(
                    linkPositions?.lastOrNull()?.run { index + (link.placeholder?.length ?: 0) } ?: 0,
                )

            append(
                generateAnnotatedString(markdownToSpannable(generateMarkdownFromHtml(textAfterTheLastLink))),
            )
        }
        // Links that could not be placed go after the text, one after another, with no separator
        // between them or the preceding text.
        nonLinkPositions?.forEach { pos ->
            withStyle(LinkDefaults.linkSpanStyle) {
                append(pos.link.labelLocalized)
                addStringAnnotation(
                    "URL",
                    annotation = pos.link.link.toString(),
                    start = length - (pos.link.labelLocalized?.length ?: 0),
                    end = length,
                )
            }
        }
    }
}

/**
 * Same slicing as the notice overload, plus a leading "* " for mandatory terms and an empty-string
 * fallback for a missing label among the unplaced links.
 */
@Composable
private fun generateText(term: LegalTerm): AnnotatedString {
    val (linkPositions, nonLinkPositions) =
        term.links
            ?.toList()
            ?.map {
                val index = it.placeholder?.let { placeholder -> term.textLocalized.indexOf(placeholder) } ?: -1
                LinkBuilderData(it, index)
            }
            ?.sortedBy { it.index }
            ?.let {
                // split the list in nonLink- and Link-positions
                it.filter { it.index != -1 } to it.filter { it.index == -1 }
            } ?: (null to null)

    return buildAnnotatedString {
        // The prefix goes in before any link, but because annotation offsets are read from the
        // builder's length they still line up with the labels.
        if (term.mandatory) {
            withStyle(LinkDefaults.defaultSpanStyle) {
                append("* ")
            }
        }

        // Each found placeholder produces two appends, the converted text before it and then the
        // label, so output offsets drift from source offsets wherever a label and its placeholder
        // differ in length.
        linkPositions?.forEachIndexed { index, pos ->
            val stripText =
                term.textLocalized.substring(
                    // if it's the first item start at 0
                    // otherwise right after the placeholder of the previous item
                    if (index == 0) {
                        0
                    } else {
                        linkPositions[index - 1].let { it.index + (it.link.placeholder?.length ?: 0) }
                    },
                    // end at the placeholder of the current item
                    pos.index,
                )
            withStyle(LinkDefaults.defaultSpanStyle) {
                append(
                    generateAnnotatedString(markdownToSpannable(generateMarkdownFromHtml(stripText))),
                )
            }

            withStyle(LinkDefaults.linkSpanStyle) {
                append(pos.link.labelLocalized)
                addStringAnnotation(
                    tag = "URL",
                    annotation = pos.link.link.toString(),
                    start = length - (pos.link.labelLocalized?.length ?: 0),
                    end = length,
                )
            }
        }
        withStyle(LinkDefaults.defaultSpanStyle) {
            val textAfterTheLastLink =
                term.textLocalized.substring(
                    linkPositions?.lastOrNull()?.run { index + (link.placeholder?.length ?: 0) } ?: 0,
                )

            append(
                generateAnnotatedString(markdownToSpannable(generateMarkdownFromHtml(textAfterTheLastLink))),
            )
        }
        nonLinkPositions?.forEach { pos ->
            withStyle(LinkDefaults.linkSpanStyle) {
                // With a null label nothing visible is appended and the annotation range is empty,
                // since start equals end.
                append(pos.link.labelLocalized ?: "")
                addStringAnnotation(
                    "URL",
                    annotation = pos.link.link.toString(),
                    start = length - (pos.link.labelLocalized?.length ?: 0),
                    end = length,
                )
            }
        }
    }
}

/**
 * Shows a notice as link-enabled text without a checkbox; the text is rebuilt from the notice each
 * time this function composes.
 */
@Composable
fun LegalNoticeCheckbox(legalNotice: LegalNotice) {
    // generate the annotated text with clickable links
    val text = generateText(legalNotice)

    // Read here because a composition local can only be accessed during composition, not inside
    // the onClick lambda.
    val uriHandler = LocalUriHandler.current

    // base element
    ClickableText(
        text = text,
        onClick = { offset ->
            // retrieve the clicked url annotation
            text.getStringAnnotations(tag = "URL", start = offset, end = offset)
                .firstOrNull()?.let { stringAnnotation ->
                    Log.d("policy URL", stringAnnotation.item)
                    // With start and end both equal to the tapped offset, only annotations
                    // covering that character match; taps outside any label do nothing.
                    uriHandler.openUri(stringAnnotation.item)
                }
        },
    )
}

@Composable
fun LegalTermCheckbox(legalTerm: LegalTerm) {
    // generate the annotated text with clickable links
    val text = generateText(legalTerm)

    // Captured during composition for use inside the click lambda below.
    val uriHandler = LocalUriHandler.current

    // selection state, also written back to the legal term on change
    var checked by remember { mutableStateOf(legalTerm.selected ?: false) }

    // base element
    Row(
        modifier =
            Modifier
                .defaultMinSize(
                    minWidth = CheckboxDefaults.MinWidth,
                    minHeight = CheckboxDefaults.MinHeight,
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The local state drives recomposition of the checkbox, while the assignment to
        // legalTerm.selected lets whoever holds the term read the choice later; a null selected
        // starts unchecked.
        Checkbox(checked = checked, onCheckedChange = {
            checked = it
            legalTerm.selected = it
        })
        Spacer(modifier = Modifier.width(CheckboxDefaults.MarginBetween))
        // Tapping the text only opens links; it never toggles the checkbox.
        ClickableText(
            text = text,
            onClick = { offset ->
                // retrieve the clicked url annotation
                text.getStringAnnotations(tag = "URL", start = offset, end = offset)
                    .firstOrNull()?.let { stringAnnotation ->
                        Log.d("policy URL", stringAnnotation.item)
                        // Same lookup as the notice version: only the "URL" annotation under the
                        // tapped character is opened.
                        uriHandler.openUri(stringAnnotation.item)
                    }
            },
        )
    }
}

// region preview
@Preview
@Composable
private fun LegalNoticeCheckBoxPreview() {
    // Sample text mixes inline HTML tags with a "{Test}" token equal to the sample link's last
    // argument, so the preview exercises both the segment conversion and placeholder replacement.
    val legalNoticeText =
        "<b>Bold</b> <i>Test</i> <sub>3</sub> <sup>2</sup> <mark>Marked</mark> Test " +
            "{Test} " +
            "Test " +
            "<b>bold</b>"
    // The theme wrapper supplies WebidTheme.colors used for the column background.
    WebidTheme {
        Column(
            modifier = Modifier.background(WebidTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LegalNoticeCheckbox(
                LegalNotice(
                    "A",
                    legalNoticeText,
                    listOf(NamedLink(URI("https://www.sample-company.example/en/privacy-policy/"), "test", "{Test}")),
                    1,
                ),
            )
        }
    }
}

@Preview
@Composable
private fun LegalTermCheckboxPreview() {
    // Same sample text as the notice preview, so the two previews can be compared side by side.
    val legalTermText =
        "<b>Bold</b> <i>Test</i> <sub>3</sub> <sup>2</sup> <mark>Marked</mark> Test " +
            "{Test} " +
            "Test " +
            "<b>bold</b>"
    WebidTheme {
        Column(
            modifier = Modifier.background(WebidTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LegalTermCheckbox(
                LegalTerm(
                    "A",
                    true,
                    legalTermText,
                    listOf(NamedLink(URI("https://www.sample-company.example/en/privacy-policy/"), "test", "{Test}")),
                    true,
                    1,
                ),
            )
        }
    }
}
// endregion
