/*
 * Drives the hologram tips screen. It holds the current tip image as observable state and steps
 * that image through a looping animation sequence. The user can then go on to document scanning or
 * leave the activity.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.scenes.AvailableView
import kotlinx.coroutines.flow.MutableStateFlow

class HologramTipsHandler(
    val viewModel: IdentScanViewModel,
    val activity: IdentScanActivity?
) {

    /**
     * Shows the static tips drawable until nextImage is first called. Every later frame change is
     * pushed to collectors of this flow.
     */
    var holoImage = MutableStateFlow(R.drawable.hologram_tips)

    fun nextImage(index: Int) {
        // The index wraps modulo the 17 entries, so a rising counter loops forever: 17 maps to
        // entry 0 and 20 to entry 3. A negative index leaves a negative remainder and throws.
        holoImage.value = animationList[index % animationList.size]
    }

    fun onClose() {
        activity?.finishByUser("HologramTips", true)
    }

    fun startScan() {
        viewModel.currentView = AvailableView.DOC_SCAN
    }
    companion object {
        const val TAG = "HologramTips"
    }

    /**
     * Frames run up from 1 to 9 and back down to 2, with 9 shown twice. Wrapping then returns to
     * 1, so the loop plays back and forth without a jump.
     */
    private val animationList = listOf(
        R.drawable.holo_anim_1,
        R.drawable.holo_anim_2,
        R.drawable.holo_anim_3,
        R.drawable.holo_anim_4,
        R.drawable.holo_anim_5,
        R.drawable.holo_anim_6,
        R.drawable.holo_anim_7,
        R.drawable.holo_anim_8,
        R.drawable.holo_anim_9,
        R.drawable.holo_anim_9,
        R.drawable.holo_anim_8,
        R.drawable.holo_anim_7,
        R.drawable.holo_anim_6,
        R.drawable.holo_anim_5,
        R.drawable.holo_anim_4,
        R.drawable.holo_anim_3,
        R.drawable.holo_anim_2
    )

}
