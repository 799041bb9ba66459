/*
 * Builds a vertical chain of LegalTermCheckBox views, with an optional header TextView, inside the
 * ConstraintLayout found by layoutContainerId. The chain starts below the view with messageId and
 * keeps the confirm button below the newest entry. All views are created in init. When
 * legalTerms.merge is set, terms and notices are combined and sorted by priority. Otherwise the
 * order is standard terms, then a header and the custom terms, then notices. actualPredecessorId
 * and actualNewId carry the chain: each new view takes actualNewId and is constrained under
 * actualPredecessorId; its id then becomes the predecessor and a fresh id is generated.
 */
package de.quavibex.android_sdk_ui_components

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import de.quavibex.mobile_app.sdk.domain.ISortableLegalItem
import de.quavibex.mobile_app.sdk.domain.LegalNotice
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.LegalTerms

import java.util.ArrayList
import java.util.Comparator

class LegalTermsCheckBoxList(
    legalTerms: LegalTerms,
    private val addOnlyNotSelected: Boolean,
    rootView: View,
    private val layoutContainerId: Int,
    messageId: Int,
    private val confirmButtonId: Int,
    localizedTextForCustomTermsHeaderCheckBox: String,
    private val textColor: Int = Color.BLACK,
    private val highlightColor:Int = Color.parseColor("#05b1fb"),
    private val customHeaderTextColor:Int =  Color.parseColor("#737173")
){

    /**
     * Id of the view the next entry is attached below; starts at messageId and ends as the id of
     * the last view added.
     */
    private var actualPredecessorId = 0

    /**
     * Id reserved for the next view; replaced with View.generateViewId() right after each use.
     */
    private var actualNewId = 0

    private val startPredecessorId = messageId

    /**
     * Check box returned by the generation step in init; while it is null, positionConfirmButton
     * does nothing.
     */
    private var lastCheckBox: LegalTermCheckBox? = null
    /**
     * Term check boxes in creation order; notice check boxes and the header TextView are not
     * collected here.
     */
    var checkBoxes: MutableList<LegalTermCheckBox>? = null
        private set

    /**
     * Orders items by ascending priority; sortWith is stable, so items with equal priority keep
     * their list order.
     */
    private inner class SortableLegalItemComparator: Comparator<ISortableLegalItem>{
        override fun compare(o1: ISortableLegalItem, o2: ISortableLegalItem): Int {
            return o1.priority.compareTo(o2.priority)
        }
    }

    /**
     * Views are added right away, so the container and the confirm button must already be findable
     * under rootView.
     */
    init {
        lastCheckBox = if (legalTerms.merge) {
            generateMergedCheckBoxesFromLegalTerms(legalTerms, rootView)
        } else {
            generateCheckBoxesFromLegalTerms(legalTerms, rootView, localizedTextForCustomTermsHeaderCheckBox)
        }
    }

    /**
     * Moves the confirm button below lastCheckBox with the caller's margin instead of the fixed 16
     * used while adding. It aligns horizontally with actualPredecessorId, which by then is the
     * last view added.
     */
    fun positionConfirmButton(rootView: View, margin: Int) {
        lastCheckBox ?: return
        val old = actualPredecessorId
        val constraintLayout = rootView.findViewById<ConstraintLayout>(layoutContainerId)
        val set = ConstraintSet()
        set.clone(constraintLayout)
        set.connect(confirmButtonId, ConstraintSet.TOP, lastCheckBox!!.id, ConstraintSet.BOTTOM, margin)
        set.connect(confirmButtonId, ConstraintSet.LEFT, old, ConstraintSet.LEFT, 0)
        set.connect(confirmButtonId, ConstraintSet.RIGHT, old, ConstraintSet.RIGHT, 0)
        set.applyTo(constraintLayout)
    }

    /**
     * Each non-empty section overwrites the result, so the result comes from the last non-empty
     * section.
     */
    private fun generateCheckBoxesFromLegalTerms(
        legalTerms: LegalTerms,
        rootView: View, localizedTextForCustomTermsHeaderCheckBox: String
    ): LegalTermCheckBox? {
        var knownLegalTermsCheckBox: LegalTermCheckBox? = null
        checkBoxes = ArrayList()
        actualPredecessorId = startPredecessorId
        actualNewId = View.generateViewId()
        if(legalTerms.standardTermsList != null && !legalTerms.standardTermsList!!.isEmpty()) {
            knownLegalTermsCheckBox =
                generateCheckBoxesFromLegalTerms(legalTerms.standardTermsList!!, rootView)
        }
        if(legalTerms.customTermsList != null && !legalTerms.customTermsList!!.isEmpty()) {
            // The header is added whenever the custom list is non-empty, even if canBeAdded then
            // skips all its terms. It takes the reserved id and becomes the predecessor like any
            // other entry.
            val customTermsHeaderText = TextView(rootView.context)
            customTermsHeaderText.text = localizedTextForCustomTermsHeaderCheckBox
            customTermsHeaderText.id = actualNewId
            customTermsHeaderText.setTextColor(customHeaderTextColor)
            customTermsHeaderText.textSize = 14f
            addTextViewToRootView(customTermsHeaderText, rootView, actualPredecessorId, 0, 0)
            actualPredecessorId = actualNewId
            actualNewId = View.generateViewId()
            knownLegalTermsCheckBox =
                generateCheckBoxesFromLegalTerms(legalTerms.customTermsList!!, rootView)
        }
        if(legalTerms.legalNoticeList != null && !legalTerms.legalNoticeList!!.isEmpty()) {
            knownLegalTermsCheckBox =
                generateCheckBoxesFromLegalNotices(legalTerms.legalNoticeList!!, rootView)
        }
        return knownLegalTermsCheckBox
    }

    /**
     * Notice boxes are always created; canBeAdded does not apply to them.
     */
    private fun generateCheckBoxesFromLegalNotices(
        legalNoticeList: List<LegalNotice>,
        rootView: View
    ): LegalTermCheckBox? {
        var knownLegalTermCheckBox: LegalTermCheckBox? = null
        for (legalNotice in legalNoticeList) {
            knownLegalTermCheckBox = generateCheckBoxFromLegalNotice(legalNotice, rootView)
        }
        return knownLegalTermCheckBox
    }

    private fun generateCheckBoxesFromLegalTerms(
        legalTermList: List<LegalTerm>,
        rootView: View
    ): LegalTermCheckBox? {
        var knownLegalTermCheckBox: LegalTermCheckBox? = null
        for (legalTerm in legalTermList) {
            // terms that may not be added yield no check box and are skipped
            knownLegalTermCheckBox = generateCheckBoxFromLegalTerm(legalTerm, rootView) ?: continue
            val knownLegalTerm = knownLegalTermCheckBox.legalTerm!!
            if (knownLegalTerm.selected == null) {
                knownLegalTerm.selected = false
            }
        }
        return knownLegalTermCheckBox
    }

    /**
     * Unlike the unmerged path, no header TextView is added here; items appear purely in priority
     * order.
     */
    private fun generateMergedCheckBoxesFromLegalTerms(
        legalTerms: LegalTerms, rootView: View
    ): LegalTermCheckBox? {
        var knownLegalTermCheckBox: LegalTermCheckBox? = null
        checkBoxes = ArrayList()
        actualPredecessorId = startPredecessorId
        actualNewId = View.generateViewId()
        val legalTermsAndNotices = getSortedLegalTermsAndNotices(legalTerms)
        for (sortableLegalItem: ISortableLegalItem in legalTermsAndNotices) {
            if (sortableLegalItem is LegalTerm) {
                knownLegalTermCheckBox = generateCheckBoxFromLegalTerm(sortableLegalItem, rootView)

            } else if (sortableLegalItem is LegalNotice) {
                knownLegalTermCheckBox = generateCheckBoxFromLegalNotice(sortableLegalItem, rootView)
            }
        }
        return knownLegalTermCheckBox
    }

    /**
     * Returns null and leaves both ids unchanged when canBeAdded rejects the term. Otherwise the
     * box is placed with the current ids, bound, and the ids advance for the next entry.
     */
    private fun generateCheckBoxFromLegalTerm(
        legalTerm: LegalTerm,
        rootView: View
    ): LegalTermCheckBox? {
        val legalTermCheckBox: LegalTermCheckBox?
        return if (canBeAdded(legalTerm)) {
            legalTermCheckBox =
                addCheckBox(
                    rootView,
                    actualPredecessorId,
                    actualNewId,
                    0,
                    0,
                    highlightColor,
                    textColor
                )
            checkBoxes!!.add(legalTermCheckBox)
            legalTermCheckBox.bindLegalTerm(legalTerm)
            actualPredecessorId = actualNewId
            actualNewId = View.generateViewId()
            val knownLegalTerm = legalTermCheckBox.legalTerm!!
            if (knownLegalTerm.selected == null) {
                knownLegalTerm.selected = false
            }
            legalTermCheckBox
        } else {
            null
        }
    }

    /**
     * Notice boxes are not added to checkBoxes and have no bound term, so isMandatory would throw
     * on them.
     */
    private fun generateCheckBoxFromLegalNotice(
        legalNotice: LegalNotice,
        rootView: View
    ): LegalTermCheckBox? {
        val legalTermCheckBox =
            addCheckBox(rootView, actualPredecessorId, actualNewId, 0, 0, highlightColor, textColor)
        legalTermCheckBox.defineFromLegalNotice(legalNotice)
        actualPredecessorId = actualNewId
        actualNewId = View.generateViewId()
        return legalTermCheckBox
    }

    /**
     * Example: with addOnlyNotSelected true, a term whose selected is true is skipped, while null
     * or false is added. With addOnlyNotSelected false, every term is added.
     */
    private fun canBeAdded(legalTerm: LegalTerm): Boolean {
        return !(addOnlyNotSelected && legalTerm.selected != null && legalTerm.selected!!)
    }

    /**
     * toInt truncates, e.g. 6 dp at density 2.625 is 15.75 and becomes 15 px.
     */
    private fun dpToPx(dp: Float, context: Context): Int {
        val r = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            r.displayMetrics
        ).toInt()
    }

    /**
     * Used by both generators; passes this list's colours to the LegalTermCheckBox colour
     * constructor.
     */
    private fun addCheckBox(
        rootView: View,
        predecessorId: Int,
        newId: Int,
        leftoffs: Int,
        rightoffs: Int,
        highlightColor: Int,
        textColor: Int
    ): LegalTermCheckBox {
        val checkBox = LegalTermCheckBox(rootView.context, highlightColor, textColor)
        checkBox.textSize = 14f
        checkBox.id = newId
        addTextViewToRootView(checkBox, rootView, predecessorId, leftoffs, rightoffs)
        return checkBox
    }

    /**
     * Same as above, but the box keeps the default colours from LegalTermCheckBox.
     */
    private fun addCheckBox(
        rootView: View,
        predecessorId: Int,
        newId: Int,
        leftoffs: Int,
        rightoffs: Int
    ): LegalTermCheckBox {
        val checkBox = LegalTermCheckBox(rootView.context)
        checkBox.textSize = 14f
        checkBox.id = newId
        addTextViewToRootView(checkBox, rootView, predecessorId, leftoffs, rightoffs)
        return checkBox
    }

    /**
     * A width of 0 with left and right constraints makes the view span its predecessor's width.
     * LinkMovementMethod makes the anchors in the HTML text clickable.
     */
    private fun addTextViewToRootView(
        checkBox: TextView,
        rootView: View,
        predecessorId: Int,
        leftoffs: Int,
        rightoffs: Int
    ) {
        val constraintLayout = rootView.findViewById<ConstraintLayout>(layoutContainerId)
        checkBox.gravity = Gravity.TOP
        checkBox.setPadding(dpToPx(10.0f, rootView.context), dpToPx(6.0f, rootView.context), 0, 0)
        checkBox.movementMethod = LinkMovementMethod.getInstance()
        checkBox.layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        constraintLayout.addView(checkBox)
        // The set is cloned after addView so that it includes the new view. ConstraintSet margins
        // are in pixels, so 24 and 16 are not scaled by density.
        val set = ConstraintSet()
        set.clone(constraintLayout)
        set.connect(checkBox.id, ConstraintSet.TOP, predecessorId, ConstraintSet.BOTTOM, 24)
        set.connect(checkBox.id, ConstraintSet.LEFT, predecessorId, ConstraintSet.LEFT, leftoffs)
        set.connect(checkBox.id, ConstraintSet.RIGHT, predecessorId, ConstraintSet.RIGHT, rightoffs)
        // Each call re-links the confirm button below the newest view, keeping it at the end of
        // the chain as entries are added.
        set.connect(confirmButtonId, ConstraintSet.TOP, checkBox.id, ConstraintSet.BOTTOM, 16)
        set.connect(confirmButtonId, ConstraintSet.LEFT, predecessorId, ConstraintSet.LEFT, 0)
        set.connect(confirmButtonId, ConstraintSet.RIGHT, predecessorId, ConstraintSet.RIGHT, 0)
        set.applyTo(constraintLayout)
    }

    /**
     * Null lists are skipped; terms and notices end up mixed in one list ordered only by priority.
     */
    private fun getSortedLegalTermsAndNotices(legalTermsAndNotices: LegalTerms): List<ISortableLegalItem> {
        val totalList = ArrayList<ISortableLegalItem>()
        if (legalTermsAndNotices.standardTermsList != null)
            totalList.addAll(legalTermsAndNotices.standardTermsList!!)
        if (legalTermsAndNotices.customTermsList != null)
            totalList.addAll(legalTermsAndNotices.customTermsList!!)
        if (legalTermsAndNotices.legalNoticeList != null)
            totalList.addAll(legalTermsAndNotices.legalNoticeList!!)
        totalList.sortWith(SortableLegalItemComparator())
        return totalList
    }
}
