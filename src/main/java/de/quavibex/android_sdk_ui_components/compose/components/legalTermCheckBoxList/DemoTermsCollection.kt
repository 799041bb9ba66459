/*
 * Builds fixed sample LegalTerms values from three short text patterns and three single-link
 * lists. Each builder fills the internal, custom and notice lists, and varies the links so that
 * texts meet a matching placeholder, a placeholder absent from the text, a null placeholder, no
 * links or a null list. The builders share only these constants and hold no state.
 */
package de.quavibex.android_sdk_ui_components.compose.components.legalTermCheckBoxList

import de.quavibex.mobile_app.sdk.domain.LegalNotice
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.NamedLink
import java.net.URI

/**
 * Contains {jumps}, which NAMED_LINK_LIST's placeholder matches; the trailing space keeps joined
 * copies apart, as in PAT + PAT.
 */
private const val PAT = "The quick brown fox {jumps} over the lazy dog. "
/**
 * Same {jumps} placeholder as PAT with the nouns swapped.
 */
private const val PAT2 = "The quick brown dog {jumps} over the lazy fox. "
/**
 * Inline HTML tags and no placeholder, so texts ending with it mix markup with link placeholders.
 */
private const val PAT3 = "This is some <strong>bold</strong> and some <i>Italic</i> html. "

/**
 * Its placeholder {jumps} occurs in PAT and PAT2, so any text built from either pattern contains
 * it.
 */
private val NAMED_LINK_LIST =
    listOf(
        NamedLink(
            url = URI.create("https://www.identity-provider.example/en/privacy-policy/"),
            title = "jumps",
            placeholder = "{jumps}"
        )
    )
/**
 * Placeholder {crypto} appears in none of the texts in this file.
 */
val NAMED_LINK_LIST_NON_MATCHING =
    listOf(
        NamedLink(
            url = URI("https://www.identity-provider.example/en/privacy-policy/"),
            title = "jumps",
            placeholder = "{crypto}"
        )
    )
/**
 * A title and URL but no placeholder to look for in the text.
 */
val NAMED_LINK_LIST_NULL_PLACEHOLDER =
    listOf(
        NamedLink(
            url = URI("https://www.identity-provider.example/en/privacy-policy/"),
            title = "jumps",
            placeholder = null
        )
    )

/**
 * Returns two internal terms, four custom terms and three notices, and passes merge through
 * unchanged as isOptional. Internal terms and notices both use ids A and B, so ids repeat across
 * lists. Custom terms E, F and G each take one link-list variant and H takes none, so all four
 * share one text and differ only in links and flags.
 */
fun buildDemoTerms(merge: Boolean): LegalTerms {
    return LegalTerms(
        internalTermsList = listOf(
            LegalTerm(
                "A",
                true,
                PAT + PAT,
                emptyList(),
                null,
                145
            ),
            LegalTerm(
                "B",
                true,
                PAT + PAT,
                emptyList(),
                false,
                2
            )
        ),
        customTermsList = listOf(
            LegalTerm(
                "E",
                true,
                PAT2 + PAT2 + PAT3,
                NAMED_LINK_LIST,
                true,
                3
            ),
            LegalTerm(
                "F",
                true,
                PAT2 + PAT2 + PAT3,
                NAMED_LINK_LIST_NON_MATCHING,
                false,
                4
            ),
            LegalTerm(
                "G",
                false,
                PAT2 + PAT2 + PAT3,
                NAMED_LINK_LIST_NULL_PLACEHOLDER,
                true,
                5
            ),
            LegalTerm(
                "H",
                false,
                PAT2 + PAT2 + PAT3,
                emptyList(),
                false,
                6
            )
        ),
        legalNoticesList = listOf(
            LegalNotice(
                "A",
                PAT + PAT2 + PAT3,
                NAMED_LINK_LIST,
                7
            ),
            LegalNotice(
                "B",
                PAT + PAT2 + PAT3,
                NAMED_LINK_LIST_NON_MATCHING,
                8
            ),
            LegalNotice(
                "C",
                PAT + PAT2 + PAT3,
                emptyList(),
                9
            )
        ),
        isOptional = merge
    )
}

/**
 * Nine identical internal terms with id 1 and null link lists, plus one custom term and one
 * notice, all with plain texts. isOptional is always false here.
 */
fun buildDemoTermsSimple(): LegalTerms {
    return LegalTerms(
        internalTermsList = listOf(
            LegalTerm(
                "1",
                true,
                "1. LegalTerm",
                null,
                true,
                1
            ),
            LegalTerm(
                "1",
                true,
                "1. LegalTerm",
                null,
                true,
                1
            ),
            LegalTerm(
                "1",
                true,
                "1. LegalTerm",
                null,
                true,
                1
            ),
            LegalTerm(
                "1",
                true,
                "1. LegalTerm",
                null,
                true,
                1
            ),
            LegalTerm(
                "1",
                true,
                "1. LegalTerm",
                null,
                true,
                1
            ),
            LegalTerm(
                "1",
                true,
                "1. LegalTerm",
                null,
                true,
                1
            ),
            LegalTerm(
                "1",
                true,
                "1. LegalTerm",
                null,
                true,
                1
            ),
            LegalTerm(
                "1",
                true,
                "1. LegalTerm",
                null,
                true,
                1
            ),
            LegalTerm(
                "1",
                true,
                "1. LegalTerm",
                null,
                true,
                1
            )
        ),
        customTermsList = listOf(
            LegalTerm(
                "2",
                false,
                "2. LegalTerm",
                null,
                false,
                2
            )
        ),
        legalNoticesList = listOf(
            LegalNotice(
                "3",
                "Legal Notice",
                null,
                3
            )
        ),
        isOptional = false
    )
}

/**
 * Each list maps over 0 until its count, so zero or a negative count yields an empty list. The
 * second argument is true for even i, so the default six standard terms get ids a0 to a5 flagged
 * true, false, true, false, true, false. Custom terms reuse the a$i ids.
 */
fun buildDemoTermsLong(
    merge: Boolean,
    amountOfStandardTerms: Int = 6,
    amountOfCustomTerms: Int = 5,
    amountOfLegalNotices: Int = 4,
): LegalTerms {
    // A space is added after patterns that already end in one, so sentences are separated by
    // double spaces. Only the notices carry NAMED_LINK_LIST, and their texts contain {jumps}.
    return LegalTerms(
        internalTermsList = (0 until amountOfStandardTerms).map { i ->
            LegalTerm(
                "a$i",
                (i % 2) == 0,
                "S$i $PAT $PAT2 $PAT3",
                null,
                null,
                i
            )
        },
        customTermsList = (0 until amountOfCustomTerms).map { i ->
            LegalTerm(
                "a$i",
                (i % 2) == 0,
                "S$i $PAT $PAT2 $PAT3",
                null,
                null,
                i
            )
        },
        legalNoticesList = (0 until amountOfLegalNotices).map { i ->
            LegalNotice(
                "test$i",
                "N$i $PAT $PAT2 $PAT3",
                NAMED_LINK_LIST,
                i
            )
        },
        isOptional = merge
    )
}
