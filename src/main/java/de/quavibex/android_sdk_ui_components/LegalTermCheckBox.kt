/*
 * Shows a legal term or a legal notice as HTML text with clickable links next to a check box, and
 * copies the checked state into the bound term. bindLegalTerm and defineFromLegalNotice both apply
 * the colours, turn the item into HTML with buildHTML and set it as the text. buildHTML puts an
 * anchor tag in place of each link placeholder found in the localized text. It lists the remaining
 * links in parentheses after a line break. The bound term is the shared state: setChecked writes
 * into it, and isMandatory reads it and throws when no term is bound, as after
 * defineFromLegalNotice.
 */
package de.quavibex.android_sdk_ui_components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import de.quavibex.mobile_app.sdk.AssertNotNullArgumentException
import de.quavibex.mobile_app.sdk.domain.LegalNotice
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.NamedLink

import java.util.ArrayList
import java.util.HashMap

class LegalTermCheckBox : AppCompatCheckBox {

    /**
     * Only bindLegalTerm (with a term) and defineFromLegalNotice (with null) assign this, so
     * callers can read it but not replace it.
     */
    var legalTerm: LegalTerm? = null
        private set

    /**
     * Default highlight colour read from resources; the colour constructor overwrites it once the
     * base constructor has run.
     */
    private var primaryColor = ContextCompat.getColor(context,
        R.color.legal_term_checkbox_primary_color
    )

    private var textColor: Int = Color.BLACK

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * The colours are only stored here and take effect on the next bindLegalTerm or
     * defineFromLegalNotice call, which apply them.
     */
    constructor(context: Context, highlightColor: Int, textColor: Int) : this(context) {
        this.primaryColor = highlightColor
        this.textColor = textColor
    }

    fun bindLegalTerm(legalTerm: LegalTerm) {
        this.setLinkTextColor(primaryColor)
        this.setTextColor(textColor)
        // The tint comes from newColorStateList, which is rebuilt on each access from the current
        // primaryColor.
        this.buttonTintList = newColorStateList
        text = Html.fromHtml(buildHTML(legalTerm))
        // The term is assigned before isChecked so that the overridden setChecked writes the state
        // back into it; a null selected is shown unchecked and becomes false.
        this.legalTerm = legalTerm
        isChecked = legalTerm.selected == true
    }

    fun defineFromLegalNotice(legalNotice: LegalNotice) {
        this.setLinkTextColor(primaryColor)
        this.setTextColor(textColor)
        this.buttonTintList = newColorStateList
        text = Html.fromHtml(buildHTML(legalNotice))
        // The term is cleared before isChecked is set, so the false is not written into a
        // previously bound term.
        legalTerm = null
        isChecked = false
        // A transparent button drawable hides the box and leaves only the notice text.
        this.buttonDrawable = ColorDrawable(Color.TRANSPARENT)
    }

    /**
     * Throws AssertNotNullArgumentException when no term is bound, including after
     * defineFromLegalNotice.
     */
    fun isMandatory(): Boolean {
        val legalTerm = this.legalTerm ?: throw AssertNotNullArgumentException("no legal term bound")
        return legalTerm.mandatory
    }

    /**
     * Every change of state, by the user or by code, is copied into the bound term's selected;
     * with no term, only the view changes.
     */
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        legalTerm?.selected = checked
    }

    /**
     * Example: a mandatory term "Accept {T}" with a link whose placeholder is "{T}" and a link
     * without a placeholder gives "* Accept <a href=...>T-label</a><br>(<a href=...>other</a>)".
     */
    private fun buildHTML(legalTerm: LegalTerm): String {
        val htmlTextBuilder = StringBuilder()
        if (legalTerm.mandatory) {
            htmlTextBuilder.append("* ")
        }
        val linkList: List<NamedLink>? = legalTerm.links
        // Only the branch without links appends a trailing "<br/>".
        if (linkList == null || linkList.isEmpty()) {
            htmlTextBuilder.append(legalTerm.textLocalized + "<br/>")
        } else {
            val htmlLinksWithPlaceHolder: Map<String, String> =
                buildHtmlLinksWithPlaceHolder(linkList)
            val htmlLinksWithoutPlaceHolder: List<String> =
                buildHtmlLinksWithoutPlaceHolder(legalTerm.textLocalized, linkList)
            var legalTermText: String? = legalTerm.textLocalized
            legalTermText = replaceLinkPlaceholders(legalTermText, htmlLinksWithPlaceHolder)
            htmlTextBuilder.append(legalTermText)
            if (htmlLinksWithoutPlaceHolder.size > 0) {
                htmlTextBuilder.append("<br>(")
                for (link in htmlLinksWithoutPlaceHolder) {
                    htmlTextBuilder.append("$link ")
                }
                // Drops the space left after the last link before the closing parenthesis.
                htmlTextBuilder.deleteCharAt(htmlTextBuilder.length - 1)
                htmlTextBuilder.append(")")
            }
        }
        return htmlTextBuilder.toString()
    }

    /**
     * Same layout as the term version, but without the leading "* " mandatory marker.
     */
    private fun buildHTML(legalNotice: LegalNotice): String {
        val htmlTextBuilder = StringBuilder()
        val linkList: List<NamedLink>? = legalNotice.links
        if (linkList == null || linkList.isEmpty()) {
            htmlTextBuilder.append(legalNotice.textLocalized + "<br/>")
        } else {
            val htmlLinksWithPlaceHolder: Map<String, String> =
                buildHtmlLinksWithPlaceHolder(linkList)
            val htmlLinksWithoutPlaceHolder: List<String> =
                buildHtmlLinksWithoutPlaceHolder(legalNotice.textLocalized, linkList)
            var legalTermText: String? = legalNotice.textLocalized
            legalTermText = replaceLinkPlaceholders(legalTermText, htmlLinksWithPlaceHolder)
            htmlTextBuilder.append(legalTermText)
            if (htmlLinksWithoutPlaceHolder.isNotEmpty()) {
                htmlTextBuilder.append("<br>(")
                for (link in htmlLinksWithoutPlaceHolder) {
                    htmlTextBuilder.append("$link ")
                }
                htmlTextBuilder.deleteCharAt(htmlTextBuilder.length - 1)
                htmlTextBuilder.append(")")
            }
        }
        return htmlTextBuilder.toString()
    }

    /**
     * @return src string with Link placeholders replaced by corresponding links from list
     */
    private fun replaceLinkPlaceholders(src: String?, htmlLinks: Map<String, String>): String? {
        if (htmlLinks.isEmpty() || src == null) {
            return src
        }
        var ret = src
        // String.replace swaps every occurrence of a placeholder. Keys come from a HashMap in no
        // fixed order, so the result can differ only when one placeholder contains another.
        for (placeHolderString in htmlLinks.keys) {
            if (ret!!.contains(placeHolderString)) {
                ret = ret.replace(placeHolderString, htmlLinks[placeHolderString]!!)
            }
        }
        return ret
    }

    /**
     * A link is listed here when it has no placeholder or its placeholder does not occur in the
     * text, so each link is shown once, either inline or in the trailing list.
     */
    private fun buildHtmlLinksWithoutPlaceHolder(
        textLocalized: String,
        linkList: List<NamedLink>
    ): List<String> {
        val links: MutableList<String> = ArrayList()
        for (link in linkList) {
            if (link.placeholder == null) {
                links.add(buildHtmlLinkFromNamedLink(link))
            } else {
                val placeHolderString = link.placeholder!!
                if (!textLocalized.contains(placeHolderString)) {
                    links.add(buildHtmlLinkFromNamedLink(link))
                }
            }
        }
        return links
    }

    /**
     * Keyed by placeholder, so when two links share a placeholder the later one replaces the
     * earlier.
     */
    private fun buildHtmlLinksWithPlaceHolder(linkList: List<NamedLink>): MutableMap<String, String> {
        val links: MutableMap<String, String> = HashMap()
        for (link in linkList) {
            if (link.placeholder != null) {
                links[link.placeholder!!] = buildHtmlLinkFromNamedLink(link)
            }
        }
        return links
    }

    private fun buildHtmlLinkFromNamedLink(link: NamedLink): String {
        return "<a href=\"" + link.link + "\">" + link.labelLocalized + "</a>"
    }

    /**
     * The checked and unchecked states map to the same colour, so the box has one tint whether it
     * is ticked or not.
     */
    private val newColorStateList: ColorStateList
        get() {
            val checked = primaryColor
            val unchecked = primaryColor
            return ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(checked, unchecked)
            )
        }
}
