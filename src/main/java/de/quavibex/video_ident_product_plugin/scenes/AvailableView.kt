/*
 * Lists the screens these scenes can show, one constant each.
 */
package de.quavibex.video_ident_product_plugin.scenes

enum class AvailableView {
	START_E_CHECK,
	PROGRESS,
	CONFIRM_LEGAL_TERMS,
	E_CHECK,
	START_PRE_CHECK,
	START_VIDEO_ID_AND_SIGN_ID
}
