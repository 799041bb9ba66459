/*
 * Turns responses from the generated API model into the SDK's domain and internal types, with one
 * factory method per response kind. Several generated and domain classes share simple names, so
 * the generated ones are written fully qualified wherever both kinds appear. An implementation is
 * also handed an IHandleSessionToken through registerSessionTokenHandler, which gives it a place
 * to pass session tokens to.
 */
package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionInternalConfigurationResult
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionResult
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionTermsResult
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionResult
import java.io.Serializable
import java.net.URI

interface IWebIdMobileAppApiToSdkDomainConverter : Serializable {

    /**
     * Builds a VerifyActionIdResult from a GetUserActionResult, with envURI passed in alongside
     * the response.
     */
    fun createVerifyActionIdResultFrom(
        envURI: URI,
        apiResponse: GetUserActionResult
    ): VerifyActionIdResult

    /**
     * Overload of the same mapping for a PostUserActionResult, so both response shapes end in the
     * same domain type.
     */
    fun createVerifyActionIdResultFrom(
        envURI: URI,
        apiResponse: PostUserActionResult
    ): VerifyActionIdResult

    /**
     * The parameter is the generated model class of the same simple name, fully qualified to tell
     * it apart from the imported domain return type.
     */
    fun createGetUserActionStatusResultFrom(apiResponse: de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionStatusResult): GetUserActionStatusResult

    /**
     * Hands the converter an IHandleSessionToken, whose set method accepts a session token or
     * null.
     */
    fun registerSessionTokenHandler(handleSessionToken: IHandleSessionToken)

    /**
     * Both input and output are nullable, so a response without video call info can map to null
     * instead of failing.
     */
    fun createVideoCallInfoFrom(apiResponse: de.quavibex.mobile_app.sdk.internal.generated.model.VideoCallInfo?): VideoCallInfo?

    fun createLegalTermsAndNotices(apiResponse: GetUserActionTermsResult): LegalTerms

    /**
     * Maps the generated slots result to the internal wrapper in this package, the same type that
     * getAppointmentSlots on the internal SDK returns.
     */
    fun createUserActionAppointmentSlotsResultFrom(apiResponse: de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionAppointmentSlotsResult): GetUserActionAppointmentSlotsResult

    /**
     * Maps to the internal GetUserActionQueueResult, whose only field is a nullable waiting time
     * in seconds.
     */
    fun createUserActionQueueResult(apiResponse: de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionQueueResult): GetUserActionQueueResult

    /**
     * Produces the UserActionInternalConfiguration type that getInternalConfiguration on the
     * internal SDK returns.
     */
    fun createUserActionInternalConfigurationFrom(apiResponse: GetUserActionInternalConfigurationResult): UserActionInternalConfiguration

    /**
     * Both keys are compile-time constants, so they are inlined into callers, and any code reading
     * the map has to use these exact strings.
     */
    companion object {
        /**
         * Map key of the configured Ahoy API URL
         */
        const val AHOY_API_URL_MAP_KEY = "ahoyApiUrl"
        /**
         * Map key of the configured Ahoy API key
         */
        const val AHOY_API_KEY_MAP_KEY = "ahoyApiKey"
    }
}
