package de.quavibex.digital_signing.plugin.internal.generated.api;

import de.quavibex.digital_signing.plugin.internal.generated.model.GetUserActionDocumentConfigResult;
import de.quavibex.digital_signing.plugin.internal.generated.model.GetUserActionDocumentResult;
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentConfirmSigningResult;
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentDownloadSignedWithoutSessionParams;
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentRequestSendSessionTanResult;
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentRequestSendSigningTanResult;
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentVerifySessionTanParams;
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentVerifySessionTanResult;
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentsConfirmSigningParams;
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentsRequestSendSessionTanParams;
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionSignedDocumentResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface InternalApi {
  /**
   * Get the document configuration of the user-action.
   * 
   * @param actionId  (required)
   * @param appIdentifier The app-identifier of the app. (optional)
   * @param acceptLanguage Client language. (optional)
   * @param sessionToken WebID session-token. (optional)
   * @return Call&lt;GetUserActionDocumentConfigResult&gt;
   */
  @GET("user-actions/{actionId}/documents/config")
  Call<GetUserActionDocumentConfigResult> userActionsActionIdDocumentsConfigGet(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Confirm the document signing.
   * 
   * @param actionId  (required)
   * @param appIdentifier The app-identifier of the app. (optional)
   * @param postUserActionDocumentsConfirmSigningParams  (optional)
   * @param acceptLanguage Client language. (optional)
   * @param sessionToken WebID session-token. (optional)
   * @return Call&lt;PostUserActionDocumentConfirmSigningResult&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("user-actions/{actionId}/documents/confirm-signing")
  Call<PostUserActionDocumentConfirmSigningResult> userActionsActionIdDocumentsConfirmSigningPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Body PostUserActionDocumentsConfirmSigningParams postUserActionDocumentsConfirmSigningParams, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Download the signed document(s) using a session.
   * 
   * @param actionId  (required)
   * @param appIdentifier The app-identifier of the app. (optional)
   * @param acceptLanguage Client language. (optional)
   * @param sessionToken WebID session-token. (optional)
   * @return Call&lt;PostUserActionSignedDocumentResult&gt;
   */
  @POST("user-actions/{actionId}/documents/download-signed")
  Call<PostUserActionSignedDocumentResult> userActionsActionIdDocumentsDownloadSignedPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Download the signed document(s) without a session.
   * 
   * @param actionId  (required)
   * @param appIdentifier The app-identifier of the app. (optional)
   * @param postUserActionDocumentDownloadSignedWithoutSessionParams  (required)
   * @param acceptLanguage Client language. (optional)
   * @return Call&lt;PostUserActionSignedDocumentResult&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("user-actions/{actionId}/documents/download-signed-without-session")
  Call<PostUserActionSignedDocumentResult> userActionsActionIdDocumentsDownloadSignedWithoutSessionPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Body PostUserActionDocumentDownloadSignedWithoutSessionParams postUserActionDocumentDownloadSignedWithoutSessionParams, @Header("Accept-Language") String acceptLanguage
  );

  /**
   * Get the PDF document(s) of the user-action.
   * 
   * @param actionId  (required)
   * @param appIdentifier The app-identifier of the app. (optional)
   * @param acceptLanguage Client language. (optional)
   * @param sessionToken WebID session-token. (optional)
   * @return Call&lt;GetUserActionDocumentResult&gt;
   */
  @GET("user-actions/{actionId}/documents")
  Call<GetUserActionDocumentResult> userActionsActionIdDocumentsGet(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Request a session-TAN for signing the document(s).
   * 
   * @param actionId  (required)
   * @param appIdentifier The app-identifier of the app. (optional)
   * @param acceptLanguage Client language. (optional)
   * @param postUserActionDocumentsRequestSendSessionTanParams  (optional)
   * @return Call&lt;PostUserActionDocumentRequestSendSessionTanResult&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("user-actions/{actionId}/documents/request-send-session-tan")
  Call<PostUserActionDocumentRequestSendSessionTanResult> userActionsActionIdDocumentsRequestSendSessionTanPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Body PostUserActionDocumentsRequestSendSessionTanParams postUserActionDocumentsRequestSendSessionTanParams
  );

  /**
   * Request a signing TAN.
   * 
   * @param actionId  (required)
   * @param appIdentifier The app-identifier of the app. (optional)
   * @param acceptLanguage Client language. (optional)
   * @param sessionToken WebID session-token. (optional)
   * @return Call&lt;PostUserActionDocumentRequestSendSigningTanResult&gt;
   */
  @POST("user-actions/{actionId}/documents/request-send-signing-tan")
  Call<PostUserActionDocumentRequestSendSigningTanResult> userActionsActionIdDocumentsRequestSendSigningTanPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Start the signing.
   * 
   * @param actionId  (required)
   * @param appIdentifier The app-identifier of the app. (optional)
   * @param acceptLanguage Client language. (optional)
   * @param sessionToken WebID session-token. (optional)
   * @return Call&lt;Void&gt;
   */
  @POST("user-actions/{actionId}/documents/start-signing")
  Call<Void> userActionsActionIdDocumentsStartSigningPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Verify the session-TAN.
   * 
   * @param actionId  (required)
   * @param appIdentifier The app-identifier of the app. (optional)
   * @param postUserActionDocumentVerifySessionTanParams  (optional)
   * @param acceptLanguage Client language. (optional)
   * @return Call&lt;PostUserActionDocumentVerifySessionTanResult&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("user-actions/{actionId}/documents/verify-session-tan")
  Call<PostUserActionDocumentVerifySessionTanResult> userActionsActionIdDocumentsVerifySessionTanPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Body PostUserActionDocumentVerifySessionTanParams postUserActionDocumentVerifySessionTanParams, @Header("Accept-Language") String acceptLanguage
  );
}
