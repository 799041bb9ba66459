/*
 * Lists the ident scan failure reasons, each with a fixed numeric code and a short text for the
 * IEPluginError interface, and lets a code be looked up back to its constant. The companion fills
 * a map from code to constant once, when the class is initialised. The codes are not consecutive,
 * so lookups for gaps such as 4 return null.
 */
package de.quavibex.ident_scan.plugin

import de.quavibex.plugin_core.IEPluginError
import java.io.Serializable

/**
 * Reasons why the ident scan can fail, each with a numeric value and a description
 */
enum class EIdentScanFailReasons(override val value: Int, override val text: String) : IEPluginError {

    DOCSCAN(2, "server decision scan document"),
    PORTRAIT(3, "server decision portrait"),
    NO_VALID_LICENSE(5, "no valid license"),
    DOCSCAN_IMAGE_SIZE(9, "document image too large"),
    PORTRAIT_IMAGE_SIZE(10, " portrait image too large"),
    UNKNOWN_DOCTYPE(11, " unknown document type"),
    NO_CAMERA_INTENT(13, "camera intent is missing"),
    PORTRAIT_IMAGE_CREATION_FAILED(14, "portrait image cannot be created"),
    SELFIDENT_STATUS(16, "server decision after get selfident status"),
    NO_SELFIDENT_STATUS(18, "no selfident status"),
    SWITCHED_TO_VIDEOIDENT(19, "user switched to video ident"),
    SWITCH_TO_VIDEOIDENT_REJECTED(21, "user has rejected to switch to video ident"),
    CAMERA_TECHNICAL(24, "camera technical error"),
    NO_CAMERAX_SUPPORT(25, "no camera-x support"),
    NO_CAMERA_PERMISSION(26, "no camera permission"),
    WEBID_FILEPROVIDER_INTEGRATION(27, "webid fileprovider not properly integrated"),
    PASS_IMAGE_CREATION_FAILED(28, "pass image cannot be created")
    ;

    /**
     * Enum constants are singletons, so a value set here stays on that reason for every later use
     * of the same constant.
     */
    override var additionalInfo: Serializable? = null

    companion object {
        private val serialVersionUID = -2849403342017813936L
        private val map = HashMap<Int, EIdentScanFailReasons>()

        init {
            for (value in EIdentScanFailReasons.values()) {
                map[value.value] = value
            }
        }

        /**
         * Takes an Int, so it sits beside the generated valueOf(String). Example: valueOf(25)
         * gives NO_CAMERAX_SUPPORT, and valueOf(1) gives null.
         */
        fun valueOf(eIdentScanFailReasons: Int): EIdentScanFailReasons? {
            return map[eIdentScanFailReasons]
        }
    }
}
