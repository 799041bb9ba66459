package de.quavibex.mobile_app.sdk.domain

import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException
import org.threeten.bp.OffsetDateTime
import java.io.Serializable

/**
 * Information of a videocall.
 * @property callAddress Address for the videocall
 * @property expirationDate After this date the videocall address is invalid
 * @property nextCallcenterOpening If the videocall address is invalid, the call center will be open again at this date
 * @property properties additional properties
 * @property settings The videocall connection settings
 */
data class VideoCallInfo @Throws(AssertNotEmptyArgumentException::class) constructor(

    val callAddress: String,
    val expirationDate: OffsetDateTime?,
    val nextCallcenterOpening: OffsetDateTime,
    val properties: Map<String, String?>,
    val settings: VideoCallSettings
) : Serializable {

    init {
        // Trimming every char up to space drops control characters as well as blanks, so an
        // address of only "\t\n " is rejected.
        if (callAddress.trim { it <= ' ' }.isEmpty())
            throw AssertNotEmptyArgumentException("callAddress")
    }

    companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID = 3566958682981216431L
    }
}
