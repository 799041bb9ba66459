/*
 * Defines the failure reasons this product reports, each with a numeric code and text as an
 * IEPluginError. CurrentStepHandler maps ident-scan and digital-signing failures onto them. A code
 * can be looked up in two ways: valueOf uses a map built once from all constants, and
 * getFailReasonFromCode searches linearly.
 */
package de.quavibex.auto_ident_on_server_product_plugin

import de.quavibex.plugin_core.IEPluginError
import java.io.Serializable

/**
 * additionalInfo is a var on singleton constants, so a value written to it is seen by every later
 * use of that constant.
 */
public enum class EAutoIdentOnServerFailReasons(
    public override val value: Int,
    public override val text: String,
    public override var additionalInfo: Serializable? = null,
) :
    IEPluginError {
    DOCSCAN(2, "server decision scan document"),
    PORTRAIT(3, "server decision portrait"),
    NO_VALID_LICENSE(5, "no valid license"),
    DOCSCAN_IMAGE_SIZE(9, "document image too large"),
    /**
     * The leading space in this text, and in the next one, is part of the stored string.
     */
    PORTRAIT_IMAGE_SIZE(10, " portrait image too large"),
    UNKNOWN_DOCTYPE(11, " unknown document type"),
    NO_CAMERA_INTENT(13, "camera intent is missing"),
    PORTRAIT_IMAGE_CREATION_FAILED(14, "portrait image cannot be created"),
    SELFIDENT_STATUS(16, "server decision after get selfident status"),
    NO_SELFIDENT_STATUS(18, "no selfident status"),
    SWITCH_TO_VIDEOIDENT_REJECTED(21, "The user has declined to switch to videoID"),
    CAMERA_TECHNICAL(24, "camera technical error"),
    NO_CAMERAX_SUPPORT(25, "no camera-x support"),
    NO_CAMERA_PERMISSION(26, "no camera permission"),
    WEBID_FILEPROVIDER_INTEGRATION(27, "webid fileprovider not properly integrated"),
    PASS_IMAGE_CREATION_FAILED(28, "pass image cannot be created"),
    SECURITY(29, "Not all permissions were granted by the user"),
    LEGAL_TERMS_CONFIRMATION_REQUIRED(111, "legal terms confirmation required"),
    NOT_ALLOWED_QESSTATE(408, "qes not allowed"),
    NO_WRITE_PERMISSION_EXTERNAL_STORAGE(411, "no write permission to external storage"),
    LOAD_UNSIGNED_DOCUMENTS_FAILURE(415, "error when saving unsigned documents"),
    /**
     * Declaration order does not follow the codes: 90 comes after 415, so lookups go by value, not
     * ordinal.
     */
    LEGALNOTICES_CONFIRMATION_MISSING(90, "legal notices not confirmed");

    public companion object {

        public const val serialVersionUID: Long = 4832750038119886001L

        /**
         * Built from values() when the companion initializes. associateBy keeps the last constant
         * for a repeated code; all codes here are distinct.
         */
        private val FAIL_REASONS_MAP: Map<Int, EAutoIdentOnServerFailReasons> = createFailReasonsMap()

        /**
         * Overloads the enum's name-based valueOf with a code lookup. An unknown code, such as 1,
         * throws NullPointerException through the !! operator.
         */
        public fun valueOf(failReasonCode: Int): EAutoIdentOnServerFailReasons {
            return FAIL_REASONS_MAP[failReasonCode]!!
        }

        private fun createFailReasonsMap(): Map<Int, EAutoIdentOnServerFailReasons> {
            val all: Array<EAutoIdentOnServerFailReasons> = EAutoIdentOnServerFailReasons.values()
            return all.associateBy { it.value }
        }
    }
}

/**
 * Same lookup by code as valueOf, but an unknown code returns null instead of throwing.
 */
public fun getFailReasonFromCode(failReasonCode: Int): EAutoIdentOnServerFailReasons? =
    EAutoIdentOnServerFailReasons.values().find { it.value == failReasonCode }
