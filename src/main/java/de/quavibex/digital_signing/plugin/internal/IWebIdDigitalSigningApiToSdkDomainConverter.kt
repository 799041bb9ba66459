/*
 * Declares how responses from the generated API model package become plugin and SDK domain
 * objects, with one conversion method per response type. Implementations also hold a session token
 * that callers read through sessionToken and replace through updateSessionToken, so the token is
 * mutable state shared by everyone who holds the same converter. Two methods turn 498 error
 * payloads into the plugin's reason enums. Of the two methods that accept nullable input, one must
 * still return a list and the other may return null.
 */
package de.quavibex.digital_signing.plugin.internal

import de.quavibex.digital_signing.plugin.internal.domain.ETanDeliveryErrorResponseResultPropertyReason
import de.quavibex.digital_signing.plugin.internal.domain.ETanVerificationErrorResponseResultPropertyReason
import de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult
import de.quavibex.digital_signing.plugin.internal.generated.model.GetUserActionDocumentResult
import de.quavibex.digital_signing.plugin.internal.generated.model.JointUserAction
import de.quavibex.digital_signing.plugin.internal.generated.model.MobileApp498TanDeliveryErrorResponseResultPropertyReason
import de.quavibex.digital_signing.plugin.internal.generated.model.MobileApp498TanVerificationErrorResponseResult
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentRequestSendSessionTanResult
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentRequestSendSigningTanResult
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionSignedDocumentResult
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSessionTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSigningTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentResult
import de.quavibex.mobile_app.sdk.internal.SignedDocumentResult

interface IWebIdDigitalSigningApiToSdkDomainConverter {

    /**
     * Read-only through this interface; updateSessionToken is the only declared way to change it.
     */
    val sessionToken: String

    fun updateSessionToken(newSessionToken: String)

    /**
     * The parameter is fully qualified because the plugin domain type of the same simple name,
     * which is imported, is the return type.
     */
    fun getUserActionDocumentConfigResult(apiResponse: de.quavibex.digital_signing.plugin.internal.generated.model.GetUserActionDocumentConfigResult):
            GetUserActionDocumentConfigResult

    fun createPostUserActionSignedDocumentResultResultFrom(apiResponse: PostUserActionSignedDocumentResult):
            SignedDocumentResult

    /**
     * Qualified for the same reason: the SDK domain GetUserActionStatusResult is imported and is
     * the return type.
     */
    fun createGetUserActionStatusResultFrom(apiResponse: de.quavibex.digital_signing.plugin.internal.generated.model.GetUserActionStatusResult): GetUserActionStatusResult

    fun createGetUserActionDocumentResultFrom(apiResponse: GetUserActionDocumentResult): DocumentResult

    fun createRequestSendSessionTanResultFrom(apiResponse: PostUserActionDocumentRequestSendSessionTanResult): DocumentRequestSendSessionTanResult

    fun createRequestSigningTanResultFrom(apiResponse: PostUserActionDocumentRequestSendSigningTanResult): DocumentRequestSendSigningTanResult

    /**
     * The return type is non-null, so every delivery reason must map to one of the three
     * ETanDeliveryErrorResponseResultPropertyReason constants.
     */
    fun createTanDelivery498ErrorReason(error498: MobileApp498TanDeliveryErrorResponseResultPropertyReason):
            ETanDeliveryErrorResponseResultPropertyReason;

    /**
     * Unlike the delivery variant, this receives the whole verification result rather than only
     * its reason property.
     */
    fun createTanVerification498ErrorReason(error498: MobileApp498TanVerificationErrorResponseResult):
            ETanVerificationErrorResponseResultPropertyReason;

    /**
     * A null list still has to yield a non-null list because of the return type.
     */
    fun convertJointUserActionFrom(apiResult: List<JointUserAction>?): List<de.quavibex.mobile_app.sdk.internal.JointUserAction>

    /**
     * Unlike the joint user action conversion, this may return null.
     */
    fun createVideoCallInfoFrom(apiResponse: de.quavibex.digital_signing.plugin.internal.generated.model.VideoCallInfo?): VideoCallInfo?
}
