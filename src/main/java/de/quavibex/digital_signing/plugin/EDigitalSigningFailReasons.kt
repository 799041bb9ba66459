/*
 * Lists the failure reasons of the signing flow as numeric codes with texts under the plugin error
 * interface. A map built once from all constants resolves a code back to its constant.
 */
package de.quavibex.digital_signing.plugin

import de.quavibex.plugin_core.IEPluginError

import java.io.Serializable

import kotlin.jvm.JvmStatic

enum class EDigitalSigningFailReasons(override val value: Int, override val text: String) : IEPluginError {
    NOT_ALLOWED_QESSTATE(8, "qes not allowed"),
    NO_WRITE_PERMISSION_EXTERNAL_STORAGE(11, "no write permission to external storage"),
    DOCUMENT_SIGNING_NOT_POSSIBLE(12, "document signing not possible"),
    DOCUMENT_SIGNING_SESSION_EXPIRED(14, "document signing session expired"),
    LOAD_UNSIGNED_DOCUMENTS_FAILURE(15, "error when saving unsigned documents"),
    INVALID_DOWNLOAD_TOKEN(16, "download token is invalid"),
    SIGNED_DOCUMENTS_DOWNLOAD_NOT_POSSIBLE(17, "download is not enabled for this user"),
    SAVE_DOCUMENTS_TO_DOWNLOAD_FOLDER_NOT_POSSIBLE(18, "Could not save the documents into the Download folder"),
    TAN_DELIVERY_FAILED(50, "Signing TAN could not be send by provider");

    /**
     * Each constant is one shared instance, so a value set here is seen by every later use of that
     * same reason until it is overwritten.
     */
    override var additionalInfo: Serializable? = null

    companion object {
        private val map = mutableMapOf<Int, EDigitalSigningFailReasons>()

        init {
            values().forEach {
                map[it.value] = it
            }
        }

        /**
         * Returns null for a code that is not in the table, e.g. 9 or 13, while 8 gives
         * NOT_ALLOWED_QESSTATE.
         */
        @JvmStatic
        fun valueOf(ePluginFailReasons: Int) = map[ePluginFailReasons]

        private const val serialVersionUID = -3982238967748556094L
    }
}
