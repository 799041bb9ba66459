/*
 * Declares Retrofit endpoints for the rest of the user-action flow: reading the internal
 * configuration and the terms, posting capabilities, confirming terms and appointments, requesting
 * a TAN, listing free appointment slots and reading the queue waiting time. Each method only
 * builds an unexecuted Call, which the caller runs with execute or enqueue. Every endpoint puts
 * the action id into the path and sends the app identifier, Accept-Language and session token
 * headers. The POST calls send a JSON body.
 */
package de.quavibex.mobile_app.sdk.internal.generated.api;

import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionAppointmentSlotsResult;
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionInternalConfigurationResult;
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionQueueResult;
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionTermsResult;
import de.quavibex.mobile_app.sdk.internal.generated.model.PostConfirmAppointmentResult;
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionConfirmAppointmentParams;
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionConfirmLegalTermsAndNoticesParams;
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionParams;
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionRequestSendTanParams;
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionRequestSendTanResult;
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The paths are relative, so Retrofit resolves them against the client's base URL. With a base
 * ending in /v1/ and actionId abc, the terms call goes to .../v1/user-actions/abc/terms. The queue
 * call fills two path segments, actionId and then queueId. Retrofit binds each argument by its
 * annotation and not by its position, so the body can sit before the headers in some signatures
 * without changing the request. A null header argument leaves that header out, while a null path
 * argument makes Retrofit throw IllegalArgumentException when it builds the request. The
 * confirm-terms call returns Call<Void>, so only the response status is of use.
 */
public interface InternalApi {
  /**
   * Get the internal configuration of the user-action.
   */
  @GET("user-actions/{actionId}/internal-configuration")
  Call<GetUserActionInternalConfigurationResult> userActionsActionIdInternalConfigurationGet(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Get the user-action for the given capabilities.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("user-actions/{actionId}")
  Call<PostUserActionResult> userActionsActionIdPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken, @Body PostUserActionParams postUserActionParams
  );

  /**
   * Get the legal terms and notices of the user-action.
   */
  @GET("user-actions/{actionId}/terms")
  Call<GetUserActionTermsResult> userActionsActionIdTermsGet(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Confirm the legal terms and notices.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("user-actions/{actionId}/confirm-terms-and-notices")
  Call<Void> userActionsActionIdConfirmTermsAndNoticesPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Body PostUserActionConfirmLegalTermsAndNoticesParams postUserActionConfirmLegalTermsAndNoticesParams, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Request sending a TAN.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("user-actions/{actionId}/request-send-tan")
  Call<PostUserActionRequestSendTanResult> userActionsActionIdRequestSendTanPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken, @Body PostUserActionRequestSendTanParams postUserActionRequestSendTanParams
  );

  /**
   * Get the free appointment slots.
   */
  @GET("user-actions/{actionId}/appointment-slots")
  Call<GetUserActionAppointmentSlotsResult> userActionsActionIdAppointmentSlotsGet(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Confirm an appointment.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("user-actions/{actionId}/confirm-appointment")
  Call<PostConfirmAppointmentResult> userActionsActionIdConfirmAppointmentPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Body PostUserActionConfirmAppointmentParams postUserActionConfirmAppointmentParams, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Get the waiting time of the call queue.
   */
  @GET("user-actions/{actionId}/queue/{queueId}")
  Call<GetUserActionQueueResult> userActionsActionIdQueueQueueIdGet(
    @Path("actionId") String actionId, @Path("queueId") String queueId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );
}
