/*
 * Defines the product plugin's failure reasons, each with a numeric code, a readable text and an
 * optional serializable extra, all exposed through IEPluginError. The codes are not contiguous:
 * they come in separate blocks, 60 to 67, the 400s together with 111, and 2 to 28.
 * getFailReasonFromCode is used to look a reason up by its code.
 */
package de.quavibex.video_ident_product_plugin

import de.quavibex.plugin_core.IEPluginError
import java.io.Serializable

/**
 * additionalInfo is mutable on an enum constant, so there is one value per constant for the whole
 * process. Setting it for one failure changes what every other holder of that same constant sees.
 */
enum class EVideoIdentProductPluginFailReasons(
    override val value: Int,
    override val text: String,
    override var additionalInfo: @Suppress("SERIALIZER_TYPE_INCOMPATIBLE") Serializable?
) : IEPluginError {
    /**
     * Codes 63 and 65 are not used in this block.
     */
    CALL_CENTER_CLOSED(60, "The user tried to initiate a call when the call center is closed.", null),
    CALL_INFO_EXPIRED(61, "The call is expired.", null),
    SECURITY(62, "Permissions were not given properly", null),
    AGENT_REJECTED(64, "The agent was not able to confirm the clients data", null),
    APPOINTMENT_MADE(66, "The customer used the client to make an appointment for a later call.", null),
    CALL_INITIALIZATION_FAILED(67, "The initialization of the call failed", null),


    NOT_ALLOWED_QESSTATE(408, "qes not allowed", null),
    NO_WRITE_PERMISSION_EXTERNAL_STORAGE(411, "no write permission to external storage", null),
    DOCUMENT_SIGNING_NOT_POSSIBLE(412, "document signing not possible", null),
    DOCUMENT_SIGNING_SESSION_EXPIRED(414, "document signing session expired", null),
    LOAD_UNSIGNED_DOCUMENTS_FAILURE(415, "error when saving unsigned documents", null),
    INVALID_DOWNLOAD_TOKEN(416, "download token is invalid", null),
    SIGNED_DOCUMENTS_DOWNLOAD_NOT_POSSIBLE(417, "download is not enabled for this user", null),
    TAN_DELIVERY_FAILED(450, "Signing TAN could not be send by provider", null),
    /**
     * Code 111 is listed in this block even though it lies outside the 400 range.
     */
    LEGAL_TERMS_CONFIRMATION_REQUIRED(111, "legal terms confirmation required",null),


    DOCSCAN(2, "server decision scan document", null),
    PORTRAIT(3, "server decision portrait", null),
    NO_VALID_LICENSE(5, "no valid license", null),
    DOCSCAN_IMAGE_SIZE(9, "document image too large", null),
    PORTRAIT_IMAGE_SIZE(10, " portrait image too large", null),
    UNKNOWN_DOCTYPE(11, " unknown document type", null),
    NO_CAMERA_INTENT(13, "camera intent is missing", null),
    PORTRAIT_IMAGE_CREATION_FAILED(14, "portrait image cannot be created", null),
    SELFIDENT_STATUS(16, "server decision after get selfident status", null),
    NO_SELFIDENT_STATUS(18, "no selfident status", null),
    SWITCHED_TO_VIDEOIDENT(19, "user switched to video ident", null),
    SWITCH_TO_VIDEOIDENT_REJECTED(21, "The user has declined to switch to videoID", null),
    CAMERA_TECHNICAL(24, "camera technical error", null),
    NO_CAMERAX_SUPPORT(25, "no camera-x support", null),
    NO_CAMERA_PERMISSION(26, "no camera permission", null),
    PASS_IMAGE_CREATION_FAILED(28, "pass image cannot be created", null),
    ;

    companion object {
        const val serialVersionUID = 3015701130270340791L
    }
}
