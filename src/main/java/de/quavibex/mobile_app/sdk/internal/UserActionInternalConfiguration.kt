/*
 * Carries the settings for one user action as a serializable value. Only firstIdentTanMode is
 * required; most flags are nullable Booleans, so null stays distinct from false.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

class UserActionInternalConfiguration(

    val eCheck: ECheck?,

    val firstIdentTanMode: EFirstIdentTanMode,
    val waitUntilConfirmedByAgent: Boolean?,
    val identScanInfo: IdentScanInfo?,
    val digitalSigningEnabled: Boolean?,
    val appointmentInfo: AppointmentInfo?,
    val hint: EndUserDialog?,
    val payIdentEnabled: Boolean?,
    val externalMoneyTransferProviderUsed: Boolean?,
    val myWebIdConfiguration: MyWebIdConfiguration?,
    val eidentEnabled: Boolean?,
    val trueIdEnabled: Boolean?,
    val walletTeaserEnabled: Boolean?,
    val productSelectionEnabled: Boolean?

) : Serializable {

    companion object {
        private const val serialVersionUID = 9048494108014685185L
    }

    /**
     * Declared outside the constructor and mutable, so it starts as null and is set after the
     * object is built.
     */
    var contractDownloadToken: String? = null

}
