/*
 * Lists the four workflow steps that processStep maps onto views, serializable with a fixed
 * version id.
 */
package de.quavibex.video_ident.plugin.workflow

import java.io.Serializable

enum class EVideoIdentSteps : Serializable {
    SHOW_PROGRESS, SHOW_START_CALL, SHOW_VIDEO_CALL, SHOW_WAIT_UNTIL_CONFIRMED;

    companion object {
        private const val serialVersionUID = 3982396967276558L
    }
}
