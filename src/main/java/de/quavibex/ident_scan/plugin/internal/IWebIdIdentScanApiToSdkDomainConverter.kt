/*
 * Declares the mapping between the generated REST models and the SDK's own types. Responses from
 * the generated model package become SDK domain objects, and SDK images and ID documents become
 * request parameters for the pass and portrait steps. Generated types that share a name with an
 * SDK type, such as VideoCallInfo and SelfIdentStatus, are written with their full package names
 * to tell them apart. The converter also exposes a getter and a setter for a session token.
 */
package de.quavibex.ident_scan.plugin.internal

import de.quavibex.ident_scan.plugin.internal.generated.model.MobileApp498TanDeliveryErrorResponseResultPropertyReason
import de.quavibex.ident_scan.plugin.internal.generated.model.MobileApp498TanVerificationErrorResponseResult
import de.quavibex.ident_scan.plugin.internal.generated.model.PostUserActionSelfIdentRequestSendSessionTanResult
import de.quavibex.ident_scan.plugin.internal.generated.model.PutSelfIdentPassStepBasicParams
import de.quavibex.ident_scan.plugin.internal.generated.model.PutSelfIdentPassStepParams
import de.quavibex.ident_scan.plugin.internal.generated.model.PutSelfIdentPortraitStepParams
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo
import de.quavibex.mobile_app.sdk.internal.SelfIdentIdDoc
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStatus
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

import java.io.FileNotFoundException

internal interface IWebIdIdentScanApiToSdkDomainConverter {

    /**
     * Nullable in and out, so an absent video call block can stay absent.
     */
    fun createVideoCallInfoFrom(apiResponse: de.quavibex.ident_scan.plugin.internal.generated.model.VideoCallInfo?) : VideoCallInfo?

    fun createSelfIdentStepResultFrom(apiResponse: de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult?) : SelfIdentStepResult

    fun createRequestSendSessionTanResultFrom(apiResponse: PostUserActionSelfIdentRequestSendSessionTanResult) : RequestSendSessionTanResult

    fun createSelfIdentStatusFrom(apiResponse: de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus?): SelfIdentStatus

    @Throws(FileNotFoundException::class)
    fun createPostUserActionAnalyseIdDocumentResultParamsFrom(idDocumentParamsObject: SelfIdentIdDoc) : PutSelfIdentPassStepParams

    @Throws(FileNotFoundException::class)
    fun createPostUserActionAnalyseIdDocumentResultParamsFrom(portraitImages: List<SelfIdentImage>): PutSelfIdentPortraitStepParams

    @Throws(FileNotFoundException::class)
    fun createPutSelfIdentPassStepBasicParamsFrom(selfIdentImages: List<SelfIdentImage>): PutSelfIdentPassStepBasicParams

    fun createTanDelivery498ErrorReason(error498: MobileApp498TanDeliveryErrorResponseResultPropertyReason): ETanDeliveryErrorResponseResultPropertyReason

    fun createTanVerification498ErrorReason(error498: MobileApp498TanVerificationErrorResponseResult): TanVerificationErrorResponseResultPropertyReason

    fun getSessionToken(): String?

    fun updateSessionToken(newSessionToken: String)
}
