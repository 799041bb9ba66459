/*
 * Converts Android styled text, such as a Spanned from Html.fromHtml or from a string resource,
 * into a Compose AnnotatedString. It copies the plain characters first, then re-applies each
 * supported platform span as a SpanStyle over the same character range. Links also get a string
 * annotation tagged "URL", so a ClickableText caller can find the link target at a tapped offset.
 * textResource supplies styled text from resources for generateAnnotatedString, and the preview
 * runs an HTML literal through Html.fromHtml into ClickableText. Input that is not Spanned is
 * copied as unstyled text.
 */
package de.quavibex.android_ui_components.components.htmlStringHelper

import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview

import de.quavibex.android_ui_components.theming.atoms.LinkDefaults

/**
 * Retrieves a text resource from the context resources and returns it
 *
 * @param id The ID of the desired text resource.
 * @return A [CharSequence] with the desired text.
 */
@Composable
fun textResource(id: Int): CharSequence {
    // Unlike getString, getText keeps the resource's styling markup as spans, so the result can be
    // Spanned and carry formatting into generateAnnotatedString.
    return LocalContext.current.resources.getText(id)
}

/**
 * Generate an AnnotatedString from an HTML string for easy basic formatting ...
 * <a href="https://www.google.com">Link</a>
 * <strike>Strikethrough</strike>
 * <b>Bold</b>
 * <i>Italic</i>
 * <sub>2</sub>
 * <sup>2</sup>
 * <font color="red">Red</font>
 * <span style="background-color: blue">Bg</span>
 *
 * @param htmlString The html string containing these context
 * @return The [AnnotatedString] containing the parsed html
 */
@Composable
fun generateAnnotatedString(htmlString: CharSequence): AnnotatedString {
    // Only Spanned input carries spans to translate; a plain String or other CharSequence takes
    // the else branch and loses nothing.
    return if (htmlString is Spanned) {
        // The result consists of URL annotations and a list of SpanStyles
        // that format the single segments.
        buildAnnotatedString {

            // Appending the unstyled text first makes every span offset from the source valid in
            // the builder, because toString drops the spans but keeps each character. Example:
            // "<b>Hi</b> x" parses to "Hi x" with a bold span over 0..2, which is applied to 0..2
            // here.
            append(htmlString.toString())
            val annotatedString = htmlString

            // Grab any all URL spans (links)
            val urlSpans = annotatedString.getSpans(
                0, annotatedString.length, URLSpan::class.java
            )
            for (ix in urlSpans.indices) {
                val urlSpan = urlSpans[ix]

                // Start and end are indices into htmlString, and they stay valid for the builder
                // only because both hold identical text.
                val start = annotatedString.getSpanStart(urlSpan)
                val end = annotatedString.getSpanEnd(urlSpan)

                // Configure style for this URL span
                addStyle(LinkDefaults.linkSpanStyle, start, end)

                val stringAnnotation = urlSpan.url
                // Click handlers must query string annotations with exactly the tag "URL" at the
                // clicked offset to get this href back.
                addStringAnnotation("URL", stringAnnotation, start, end)
            }

            // Grab any all style spans (bold, italic)
            val styleSpans = annotatedString.getSpans(
                0, annotatedString.length, StyleSpan::class.java
            )
            for (ix in styleSpans.indices) {
                val styleSpan = styleSpans[ix]

                val start = annotatedString.getSpanStart(styleSpan)
                val end = annotatedString.getSpanEnd(styleSpan)

                // Only these three Typeface styles produce a style. A StyleSpan with NORMAL or any
                // other value adds nothing.
                when (styleSpan.style) {
                    Typeface.BOLD ->
                        addStyle(
                            SpanStyle(fontWeight = FontWeight.Bold),
                            start,
                            end
                        )

                    Typeface.ITALIC ->
                        addStyle(
                            SpanStyle(fontStyle = FontStyle.Italic),
                            start,
                            end
                        )

                    Typeface.BOLD_ITALIC ->
                        addStyle(
                            SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                            start,
                            end
                        )
                }
            }

            // Grab any all foreground color spans (font)
            val foregroundSpans = annotatedString.getSpans(
                0, annotatedString.length,
                ForegroundColorSpan::class.java
            )
            for (ix in foregroundSpans.indices) {
                val color = foregroundSpans[ix]

                val start = annotatedString.getSpanStart(color)
                val end = annotatedString.getSpanEnd(color)

                // foregroundColor is a packed ARGB Int, and Color(Int) reads it as ARGB, so alpha
                // carries over as well.
                addStyle(SpanStyle(color = Color(color.foregroundColor)), start, end)
            }

            // Grab any all background color spans (span background-color)
            val backgroundSpans = annotatedString.getSpans(
                0, annotatedString.length,
                BackgroundColorSpan::class.java
            )
            for (ix in backgroundSpans.indices) {
                val backgroundColor = backgroundSpans[ix]

                val start = annotatedString.getSpanStart(backgroundColor)
                val end = annotatedString.getSpanEnd(backgroundColor)

                // Background spans come from span style="background-color: …", as shown in the
                // preview, and map to a filled background behind the same range.
                addStyle(SpanStyle(background = Color(backgroundColor.backgroundColor)), start, end)
            }

            // Grab any all underline spans (u)
            val underlineSpans = annotatedString.getSpans(
                0, annotatedString.length,
                UnderlineSpan::class.java
            )
            for (ix in underlineSpans.indices) {
                val underline = underlineSpans[ix]

                val start = annotatedString.getSpanStart(underline)
                val end = annotatedString.getSpanEnd(underline)

                // A link that also carries an UnderlineSpan gets this decoration in addition to
                // LinkDefaults.linkSpanStyle applied above.
                addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            }

            // Grab any all strikethrough spans (strike)
            val strikethroughSpans = annotatedString.getSpans(
                0, annotatedString.length,
                StrikethroughSpan::class.java
            )
            for (ix in strikethroughSpans.indices) {
                val strikethrough = strikethroughSpans[ix]

                val start = annotatedString.getSpanStart(strikethrough)
                val end = annotatedString.getSpanEnd(strikethrough)

                addStyle(SpanStyle(textDecoration = TextDecoration.LineThrough), start, end)
            }

            // Grab any all superscript spans (sup)
            val superSpans = annotatedString.getSpans(
                0, annotatedString.length,
                SuperscriptSpan::class.java
            )
            for (ix in superSpans.indices) {
                val superscript = superSpans[ix]

                val start = annotatedString.getSpanStart(superscript)
                val end = annotatedString.getSpanEnd(superscript)

                // Only the baseline moves here; the font size of superscript and subscript text is
                // left unchanged.
                addStyle(SpanStyle(baselineShift = BaselineShift.Superscript), start, end)
            }

            // Grab any all subscript spans (sub)
            val subSpans = annotatedString.getSpans(
                0, annotatedString.length,
                SubscriptSpan::class.java
            )
            for (ix in subSpans.indices) {
                val subscript = subSpans[ix]

                val start = annotatedString.getSpanStart(subscript)
                val end = annotatedString.getSpanEnd(subscript)

                addStyle(SpanStyle(baselineShift = BaselineShift.Subscript), start, end)
            }
        }
    } else {
        buildAnnotatedString {
            // Without spans there is nothing to map, so the result has text only, with no styles
            // and no URL annotations.
            append(htmlString)
        }
    }
}

@Preview
@Composable
fun TestAnnotatedStringGenerator() {
    // Html.fromHtml treats these newline characters as whitespace, so they do not start new lines
    // in the rendered result.
    val html = "<a href=\"https://www.google.com\">Link</a>\n" +
        "<strike>Strikethrough</strike>\n" +
        "<b>Bold</b>\n" +
        "<i>Italic</i>\n" +
        "<sub>2</sub>\n" +
        "<sup>2</sup>\n" +
        "<font color=\"red\">Red</font>\n" +
        "<span style=\"background-color: blue\">Bg</span>"
    // Flag 0 is FROM_HTML_MODE_LEGACY. The empty onClick means tapping the link does nothing in
    // the preview, even though its URL annotation is present.
    ClickableText(text = generateAnnotatedString(Html.fromHtml(html, 0)), onClick = {})
}
