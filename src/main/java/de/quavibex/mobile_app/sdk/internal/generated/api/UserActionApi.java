/*
 * Declares Retrofit endpoints for reading a user-action and its status, verifying a TAN or an
 * e-check TAN, and sending tracking events. Each method only builds an unexecuted Call, with the
 * action id in the path and the app identifier, Accept-Language and session token headers. The
 * verify and tracking calls also send a JSON body under a fixed Content-Type.
 */
package de.quavibex.mobile_app.sdk.internal.generated.api;

import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionResult;
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionStatusResult;
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionVerifyTanECheckParams;
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionVerifyTanECheckResult;
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionVerifyTanParams;
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionVerifyTanResult;
import de.quavibex.mobile_app.sdk.internal.generated.model.PutUserActionTrackingEventParams;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit maps each parameter by its annotation, so the body can come before the headers in a
 * signature without changing the request. The tracking call is a PUT returning Call<Void>:
 * Retrofit drops any response body and the outcome is read from the status alone. A null actionId
 * makes request building throw IllegalArgumentException, while a null header value simply leaves
 * that header out.
 */
public interface UserActionApi {
  /**
   * Get the user-action.
   */
  @GET("user-actions/{actionId}")
  Call<GetUserActionResult> userActionsActionIdGet(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Get the status of the user-action.
   */
  @GET("user-actions/{actionId}/status")
  Call<GetUserActionStatusResult> userActionsActionIdStatusGet(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Verify the TAN of the user-action.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("user-actions/{actionId}/verify-tan")
  Call<PostUserActionVerifyTanResult> userActionsActionIdVerifyTanPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Body PostUserActionVerifyTanParams postUserActionVerifyTanParams, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Verify the e-check TAN of the user-action.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("user-actions/{actionId}/verify-tan-e-check")
  Call<PostUserActionVerifyTanECheckResult> userActionsActionIdVerifyTanECheckPost(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Body PostUserActionVerifyTanECheckParams postUserActionVerifyTanECheckParams, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Track an event of the user-action.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("user-actions/{actionId}/tracking-event")
  Call<Void> userActionsActionIdTrackingEventPut(
    @Path("actionId") String actionId, @Header("WebID-App-Identifier") String appIdentifier, @Body PutUserActionTrackingEventParams putUserActionTrackingEventParams, @Header("Accept-Language") String acceptLanguage, @Header("WebID-Session-Token") String sessionToken
  );
}
