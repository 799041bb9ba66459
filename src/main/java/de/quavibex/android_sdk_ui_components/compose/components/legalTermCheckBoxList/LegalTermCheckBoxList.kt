package de.quavibex.android_sdk_ui_components.compose.components.legalTermCheckBoxList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.mobile_app.sdk.domain.ISortableLegalItem
import de.quavibex.mobile_app.sdk.domain.LegalNotice
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.LegalTerms

/**
 * LegalTermCheckBoxList
 *
 * This composable renders a vertical list of legal term checkboxes based on provided legal terms data.
 * It supports showing standard terms, custom terms and legal notices, optionally merged and sorted.
 *
 * Parameters:
 * @param legalTerms The data object containing standard terms, custom terms and legal notices.
 * @param localizedTextForCustomHeader A custom text for the header of the custom legal terms.
 * @param modifier Optional [Modifier] to apply to the entire list layout.
 * @param addOnlyNotSelected If true, selected items will be excluded from the list; legal notices are always shown.
 * @param componentsAboveTerms Optional slot for content above the list (e.g. headers).
 * @param componentsBelowTerms Optional slot for content below the list (e.g. footer or submit button).
 *
 * Behavior:
 * - Builds the full list of legal items from standard, custom, and notice terms.
 * - Terms without a selection are treated as not selected.
 * - If `merge` is true, sorts the list by priority; otherwise keeps the original order.
 * - Uses a custom [Arrangement] that pins the last item (the content below the terms) to the bottom.
 *
 * Example Usage:
 * ```kotlin
 * LegalTermCheckBoxList(
 *     legalTerms = viewModel.legalTerms,
 *     addOnlyNotSelected = true,
 *     localizedTextForCustomHeader = "Besondere Vereinbarungen",
 *     componentsAboveTerms = { Text("Please confirm all required terms") },
 *     componentsBelowTerms = { SubmitButton() },
 *     modifier = Modifier.fillMaxSize()
 * )
 * ```
 */
@Composable
fun LegalTermCheckBoxList(
    legalTerms: LegalTerms,
    localizedTextForCustomHeader: String,
    modifier: Modifier = Modifier,
    addOnlyNotSelected: Boolean = false,
    componentsAboveTerms: @Composable () -> Unit = {},
    componentsBelowTerms: @Composable () -> Unit = {}
) {

    // Combine legal terms
    val tempLegalTerms = ArrayList<Any>(
        legalTerms.standardTermsList?.onEach {
            // Normalizes a null selection to false in place, so the caller's LegalTerm objects are
            // changed and later reads see a non-null value.
            it.selected = it.selected == true
        } ?: emptyList()
    ).apply {
        addAll(
            legalTerms.customTermsList?.onEach {
                // Same in-place normalization for custom terms, so they are treated like standard
                // terms when filtered below.
                it.selected = it.selected == true
            } ?: emptyList()
        )
        // Notices are added as they are, because they carry no selection.
        addAll(legalTerms.legalNoticeList ?: emptyList())
    }

    // Runs on every recomposition and uses the selection state at that moment, so with
    // addOnlyNotSelected a term disappears from the list once it becomes selected.
    val legalTermList = tempLegalTerms.filter {
        //we show the legal notice always
        if (it !is LegalNotice) {
            // Unless it is a LegalTerm, a non-notice item is dropped here too, because it has no
            // selection to test.
            if (addOnlyNotSelected) {
                // Only add if not selected
                if (it !is LegalTerm || it.selected == true) return@filter false
            }
        }
        // Notices, and every item when addOnlyNotSelected is false, are kept.
        true
    }.sortedBy {
        //sort if merge
        //we know the types already
        if (legalTerms.merge) {
            (it as ISortableLegalItem).priority
        } else {
            //constant key keeps the original order
            0
        }
    }

    // The first custom term, if it exists
    val firstCustom = legalTermList.firstOrNull {
        // Membership in customTermsList tells custom terms apart from standard ones after sorting,
        // which lets the row for this item place the custom header above it. Null list means no
        // custom header.
        legalTerms.customTermsList?.contains(it) == true
    }

    // Stacks the items from the top and places the last one at the bottom
    val customSpacedBy = remember {
        // Kept by remember so the same Arrangement instance is reused across recompositions.
        object : Arrangement.Vertical {
            override fun Density.arrange(
                totalSize: Int,
                sizes: IntArray,
                outPositions: IntArray
            ) {
                // Running offset of the items stacked from the top; the last item's size is never
                // added, so it does not push anything.
                var current = 0
                // Example: totalSize 1000, sizes [100, 200, 50] gives positions [0, 100, 950].
                sizes.forEachIndexed { i, size ->
                    if (i == sizes.lastIndex) {
                        // The last slot takes the bottom edge, so the footer sits at the bottom
                        // when the list is shorter than the viewport; if the content is taller, it
                        // may overlap the item above it.
                        outPositions[i] = totalSize - size
                    } else {
                        outPositions[i] = current
                        current += size
                    }
                }
            }
        }
    }

    // fillMaxHeight comes first so the arrangement gets the full height as totalSize; the caller's
    // modifier is added after it.
    LazyColumn(
        modifier = Modifier
            .fillMaxHeight()
            .then(modifier),
        verticalArrangement = customSpacedBy,
    ) {
        // Above content is the first item, so it scrolls with the terms.
        item { componentsAboveTerms() }

        items(legalTermList) { legalItem ->
            LegalTermCheckBoxListItem(
                legalItem = legalItem,
                legalTerms = legalTerms,
                firstCustom = firstCustom,
                localizedTextForCustomHeader = localizedTextForCustomHeader
            )
        }

        // Must stay the last item, because the arrangement pins only the last index to the bottom.
        item { componentsBelowTerms() }
    }
}

@Preview(group = "sep", showBackground = true)
@Composable
private fun LegalTermCheckboxListPreviewUnmerged() {
    // The preview with merge = false keeps the concatenation order: standard terms, then custom
    // terms, then notices.
    WebidTheme {
        val standardTerms = legalTermCheckBoxListMocks.standardTerms
        val customLegalTerms = legalTermCheckBoxListMocks.customLegalTerms
        val legalNotices = legalTermCheckBoxListMocks.legalNotices
        LegalTermCheckBoxList(
            modifier = Modifier
                .padding(16.dp),
            legalTerms = LegalTerms(
                standardTerms,
                customLegalTerms,
                legalNotices,
                merge = false
            ),
            localizedTextForCustomHeader = "Zusätzliche Bedingungen dieser Applikation",
            componentsAboveTerms = { Text("Bitte überprüfen und bestätigen", modifier = Modifier.padding(bottom = 4.dp)) }
        ) {
            //submit legal terms
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Ease of use in Mocking and Preview,
                // this data does not need to be stored since it's stored in the `LegalTerm` instances itself

                FilledButton(
                    text = "Speichern",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 48.dp),
                ) {

                }
            }
        }
    }

}

@Preview(group = "sep",showBackground = true)
@Composable
private fun LegalTermCheckboxListPreviewMerged() {
    // The preview with merge = true sorts all three kinds together by priority, so the custom
    // header appears before whichever custom term comes first.
    WebidTheme {
        val standardTerms = legalTermCheckBoxListMocks.standardTerms
        val customLegalTerms = legalTermCheckBoxListMocks.customLegalTerms
        val legalNotices = legalTermCheckBoxListMocks.legalNotices

        LegalTermCheckBoxList(
            modifier = Modifier
                .padding(16.dp),
            legalTerms = LegalTerms(
                standardTerms,
                customLegalTerms,
                legalNotices,
                merge = true
            ),
            localizedTextForCustomHeader = "Zusätzliche Bedingungen dieser Applikation",
            componentsAboveTerms = { Text("Bitte überprüfen und bestätigen", modifier = Modifier.padding(bottom = 4.dp)) }
        ) {
            //submit legal terms
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Ease of use in Mocking and Preview,
                // this data does not need to be stored since it's stored in the `LegalTerm` instances itself

                FilledButton(
                    text = "Speichern",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 48.dp),
                ) {

                }
            }
        }
    }
}
