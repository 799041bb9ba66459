/*
 * Turns a small subset of markdown and HTML-like tags into an Android Spannable for styled text.
 * generateMarkdownFromHtml first rewrites a few HTML tags into the markdown markers that
 * markdownToSpannable understands. markdownToSpannable tries the patterns in a fixed order
 * (bold/italic, sub, sup, mark, link). It splits the text around the first match it finds,
 * converts each piece recursively, and puts one span on the middle piece. Text that matches no
 * pattern reaches escapeMarkdown, which removes the backslash escapes.
 */
package de.quavibex.android_sdk_ui_components

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import kotlin.text.Regex

/**
 * toInt() is needed because this literal is larger than Int.MAX_VALUE and so is a Long; the
 * conversion keeps the bit pattern as a negative ARGB Int.
 */
private const val MARK_HIGHLIGHT_COLOR = 0x80000000.toInt() // 50% opacity black

/**
 * Needs 1 to 3 asterisks not preceded by a backslash, a non-space first character, content with no
 * asterisk or newline, and the same asterisk run as closer through the backreference: "**bold**"
 * gives group 1 "**" and group 2 "bold".
 */
const val CAPTURE_MARKDOWN_BOLD_ITALIC_REGEX = "(?<!\\\\)(\\*{1,3})(?:(?!\\s))((?:(?!\\*|\\n).)+)\\1"
/**
 * Allows attributes inside the opening and closing tags; group 1 is the text between them, and it
 * cannot cross a newline.
 */
const val CAPTURE_MARKDOWN_SUB_TAG_REGEX = "<sub[^>]*>(.*)</sub[^>]*>"
const val CAPTURE_MARKDOWN_SUP_TAG_REGEX = "<sup[^>]*>(.*)</sup[^>]*>"
const val CAPTURE_MARKDOWN_MARK_REGEX = "`(.*)`"
const val CAPTURE_MARKDOWN_LINK_REGEX = "(?<!\\\\)\\[(.+)(?<!\\\\)\\]\\((.+)\\)"

/**
 * Group 1 keeps any extra backslashes and group 2 the escaped character, so "$1$2" drops only the
 * first backslash: \* becomes * and \\* becomes \*.
 */
const val UNESCAPE_MARKDOWN_REGEX = "\\\\(\\\\*)([\\[\\]#\\*])"

/**
 * Opening and closing tags map to the same marker, so "<b>x</b>" becomes "**x**"; only exact
 * lowercase tags without attributes are replaced.
 */
fun generateMarkdownFromHtml(htmlString: String): String =
    htmlString
        .replace(Regex("</?strong>"), "**")
        .replace(Regex("</?b>"), "**")
        .replace(Regex("</?i>"), "*")
        .replace(Regex("</?em>"), "*")
        .replace(Regex("</?mark>"), "`")


/**
 * Only called on leftover text that matched no pattern, so escaped markers are never read again as
 * styling.
 */
private fun escapeMarkdown(text: String): String {
    return text.replace(Regex(UNESCAPE_MARKDOWN_REGEX), "$1$2")
}

/**
 * Each recursive call gets a strictly shorter string because the matched markers are dropped,
 * which ends the recursion. Because of the priority order, bold/italic wraps the spans found
 * inside it.
 */
fun markdownToSpannable(markdown: String): Spannable {
    val retVal = SpannableStringBuilder()

    // Identify the bold and/or italic styled parts
    var matchResult: MatchResult? = Regex(
        CAPTURE_MARKDOWN_BOLD_ITALIC_REGEX
    ).find(markdown, 0)
    if (matchResult != null) {
        // The length of the asterisk run chooses the style further down.
        val (startMarker,styledPart) = matchResult.destructured
        val textBeforeStyledPart = markdown.substring(0, matchResult.range.first)
        val spannableStringBefore = markdownToSpannable(textBeforeStyledPart)

        // range.last is inclusive, so +1 starts right after the closing marker.
        val textAfterStyledPart = markdown.substring(matchResult.range.last+1)
        val spannableStringAfter = markdownToSpannable(textAfterStyledPart)

        val styledPartWithoutStyleMarkdown = styledPart
        val spannableStringInBetween = markdownToSpannable(styledPartWithoutStyleMarkdown)

        retVal.append(spannableStringBefore)
        retVal.append(spannableStringInBetween)
        // The start is counted back from the current end: with "ab" before and "cd" inside, the
        // length is 4, so the span covers 2 until 4.
        val from = retVal.length - spannableStringInBetween.length
        val toExclusive = retVal.length
        // "*x*" gives ITALIC, "**x**" gives BOLD and "***x***" gives BOLD_ITALIC.
        val styleType = when(startMarker.count()) {
            1 -> Typeface.ITALIC
            2 -> Typeface.BOLD
            else -> Typeface.BOLD_ITALIC
        }
        val styleSpan = StyleSpan(styleType)
        // EXCLUSIVE_EXCLUSIVE keeps the following append of the after part from growing this span.
        retVal.setSpan(styleSpan, from, toExclusive, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        retVal.append(spannableStringAfter)
        // Returns after the first match; any later matches at this level are handled inside the
        // recursive calls for the before and after text.
        return SpannableString.valueOf(retVal)
    }

    // Identify the subscript styled parts
    matchResult = Regex(
        CAPTURE_MARKDOWN_SUB_TAG_REGEX
    ).find(markdown, 0)
    if (matchResult != null) {
        val (styledPart) = matchResult.destructured
        val textBeforeStyledPart = markdown.substring(0, matchResult.range.first)
        val spannableStringBefore = markdownToSpannable(textBeforeStyledPart)

        val textAfterStyledPart = markdown.substring(matchResult.range.last+1)
        val spannableStringAfter = markdownToSpannable(textAfterStyledPart)

        val styledPartWithoutStyleMarkdown = styledPart
        val spannableStringInBetween = markdownToSpannable(styledPartWithoutStyleMarkdown)

        retVal.append(spannableStringBefore)
        retVal.append(spannableStringInBetween)
        val from = retVal.length - spannableStringInBetween.length
        val toExclusive = retVal.length
        val subscriptSpan = SubscriptSpan()
        retVal.setSpan(subscriptSpan, from, toExclusive, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        retVal.append(spannableStringAfter)
        return SpannableString.valueOf(retVal)
    }

    // Identify the superscript styled parts
    matchResult = Regex(
        CAPTURE_MARKDOWN_SUP_TAG_REGEX
    ).find(markdown, 0)
    if (matchResult != null) {
        val (styledPart) = matchResult.destructured
        val textBeforeStyledPart = markdown.substring(0, matchResult.range.first)
        val spannableStringBefore = markdownToSpannable(textBeforeStyledPart)

        val textAfterStyledPart = markdown.substring(matchResult.range.last+1)
        val spannableStringAfter = markdownToSpannable(textAfterStyledPart)

        val styledPartWithoutStyleMarkdown = styledPart
        val spannableStringInBetween = markdownToSpannable(styledPartWithoutStyleMarkdown)

        retVal.append(spannableStringBefore)
        retVal.append(spannableStringInBetween)
        val from = retVal.length - spannableStringInBetween.length
        val toExclusive = retVal.length
        val superscriptSpan = SuperscriptSpan()
        retVal.setSpan(superscriptSpan, from, toExclusive, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        retVal.append(spannableStringAfter)
        return SpannableString.valueOf(retVal)
    }

    // Identify the marked styled parts
    matchResult = Regex(
        CAPTURE_MARKDOWN_MARK_REGEX
    ).find(markdown, 0)
    if (matchResult != null) {
        val (styledPart) = matchResult.destructured
        val textBeforeStyledPart = markdown.substring(0, matchResult.range.first)
        val spannableStringBefore = markdownToSpannable(textBeforeStyledPart)

        val textAfterStyledPart = markdown.substring(matchResult.range.last+1)
        val spannableStringAfter = markdownToSpannable(textAfterStyledPart)

        val styledPartWithoutStyleMarkdown = styledPart
        val spannableStringInBetween = markdownToSpannable(styledPartWithoutStyleMarkdown)

        retVal.append(spannableStringBefore)
        retVal.append(spannableStringInBetween)
        val from = retVal.length - spannableStringInBetween.length
        val toExclusive = retVal.length
        val backgroundColorSpan = BackgroundColorSpan(MARK_HIGHLIGHT_COLOR)
        retVal.setSpan(backgroundColorSpan, from, toExclusive, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        retVal.append(spannableStringAfter)
        return SpannableString.valueOf(retVal)
    }

    // Identify the linked styled parts
    matchResult = Regex(
        CAPTURE_MARKDOWN_LINK_REGEX
    ).find(markdown, 0)
    if (matchResult != null) {
        // Only the label is converted recursively; the link text goes to URLSpan unchanged.
        val (labelMd,link) = matchResult.destructured
        val textBeforeStyledPart = markdown.substring(0, matchResult.range.first)
        val spannableStringBefore = markdownToSpannable(textBeforeStyledPart)

        val textAfterStyledPart = markdown.substring(matchResult.range.last+1)
        val spannableStringAfter = markdownToSpannable(textAfterStyledPart)

        val styledPartWithoutStyleMarkdown = labelMd
        val spannableLabel = markdownToSpannable(styledPartWithoutStyleMarkdown)

        retVal.append(spannableStringBefore)
        retVal.append(spannableLabel)
        val from = retVal.length - spannableLabel.length
        val toExclusive = retVal.length
        val span = URLSpan(link)
        retVal.setSpan(span, from, toExclusive, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        retVal.append(spannableStringAfter)
        return SpannableString.valueOf(retVal)
    }
    // Leaf case: no pattern matched, so only the escape backslashes are removed.
    val escapedMarkdown = escapeMarkdown(markdown)

    retVal.append(escapedMarkdown)
    return SpannableString.valueOf(retVal)
}
