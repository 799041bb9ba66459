/*
 * Translates ident-scan fail reasons into the AutoIdentOnServer fail reasons that this plugin
 * reports.
 */
package de.quavibex.auto_ident_on_server_product_plugin

import de.quavibex.ident_scan.plugin.EIdentScanFailReasons

/**
 * Stateless object; JvmStatic lets Java callers use getReason without going through INSTANCE.
 */
object AutoIdentOnServerProductPluginResult {
    /*
        Returns the matching EAutoIdentOnServerFailReasons fail reason for an EIdentScanFailReasons value.
     */
    @JvmStatic
    fun getReason(identScanFailReasons: EIdentScanFailReasons?): EAutoIdentOnServerFailReasons? {
        // Each of the sixteen listed scan reasons maps to the AutoIdentOnServer reason of the same
        // name. Any other value, and null, falls to else and returns null, so callers must handle
        // a missing mapping. For example, NO_CAMERA_PERMISSION returns
        // EAutoIdentOnServerFailReasons.NO_CAMERA_PERMISSION, while an unlisted scan reason
        // returns null.
        return when(identScanFailReasons) {
            EIdentScanFailReasons.DOCSCAN -> EAutoIdentOnServerFailReasons.DOCSCAN
            EIdentScanFailReasons.PORTRAIT -> EAutoIdentOnServerFailReasons.PORTRAIT
            EIdentScanFailReasons.UNKNOWN_DOCTYPE -> EAutoIdentOnServerFailReasons.UNKNOWN_DOCTYPE
            EIdentScanFailReasons.CAMERA_TECHNICAL -> EAutoIdentOnServerFailReasons.CAMERA_TECHNICAL
            EIdentScanFailReasons.NO_CAMERA_INTENT -> EAutoIdentOnServerFailReasons.NO_CAMERA_INTENT
            EIdentScanFailReasons.NO_VALID_LICENSE -> EAutoIdentOnServerFailReasons.NO_VALID_LICENSE
            EIdentScanFailReasons.SELFIDENT_STATUS -> EAutoIdentOnServerFailReasons.SELFIDENT_STATUS
            EIdentScanFailReasons.DOCSCAN_IMAGE_SIZE -> EAutoIdentOnServerFailReasons.DOCSCAN_IMAGE_SIZE
            EIdentScanFailReasons.NO_CAMERAX_SUPPORT -> EAutoIdentOnServerFailReasons.NO_CAMERAX_SUPPORT
            EIdentScanFailReasons.NO_SELFIDENT_STATUS -> EAutoIdentOnServerFailReasons.NO_SELFIDENT_STATUS
            EIdentScanFailReasons.PORTRAIT_IMAGE_SIZE -> EAutoIdentOnServerFailReasons.PORTRAIT_IMAGE_SIZE
            EIdentScanFailReasons.NO_CAMERA_PERMISSION -> EAutoIdentOnServerFailReasons.NO_CAMERA_PERMISSION
            EIdentScanFailReasons.SWITCH_TO_VIDEOIDENT_REJECTED -> EAutoIdentOnServerFailReasons.SWITCH_TO_VIDEOIDENT_REJECTED
            EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED -> EAutoIdentOnServerFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
            EIdentScanFailReasons.WEBID_FILEPROVIDER_INTEGRATION -> EAutoIdentOnServerFailReasons.WEBID_FILEPROVIDER_INTEGRATION
            EIdentScanFailReasons.PASS_IMAGE_CREATION_FAILED -> EAutoIdentOnServerFailReasons.PASS_IMAGE_CREATION_FAILED
            else -> null
        }
    }
}
