package de.quavibex.ident_scan.plugin.internal.generated.api;

import de.quavibex.ident_scan.plugin.internal.generated.model.PostSelfIdentAnalyticsParams;
import de.quavibex.ident_scan.plugin.internal.generated.model.PostUserActionSelfIdentRequestSendSessionTanParams;
import de.quavibex.ident_scan.plugin.internal.generated.model.PostUserActionSelfIdentRequestSendSessionTanResult;
import de.quavibex.ident_scan.plugin.internal.generated.model.PostUserActionSelfIdentVerifySessionTanParams;
import de.quavibex.ident_scan.plugin.internal.generated.model.PostUserActionSelfIdentVerifySessionTanResult;
import de.quavibex.ident_scan.plugin.internal.generated.model.PutSelfIdentPassStepBasicParams;
import de.quavibex.ident_scan.plugin.internal.generated.model.PutSelfIdentPassStepParams;
import de.quavibex.ident_scan.plugin.internal.generated.model.PutSelfIdentPortraitStepParams;
import de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus;
import de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult;

import java.io.File;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit interface for the self-ident endpoints; paths are relative, so the base URL set on the
 * Retrofit builder must end with a slash or the last segment of it is dropped. Every method
 * returns an unexecuted Call, so nothing is sent until execute or enqueue is called, and each Call
 * can run only once. Header arguments passed as null are left out of the request rather than sent
 * empty. The two session-TAN calls take no WebID-Session-Token header, unlike every other call
 * here. The video upload sends a File body with a fixed video/mp4 content type, so a converter
 * that can serialize File must be registered on the Retrofit instance.
 */
public interface InternalApi {
  /**
   * Send Self-Ident Analytics
   *
   * @param actionId The ID of the user action.
   * @param weBIDAppIdentifier The app identifier.
   * @param postSelfIdentAnalyticsParams The analytics data.
   * @param acceptLanguage The accepted languages of the client.
   * @param sessionToken The session token.
   * @return Call&lt;Void&gt;
   */
  @POST("user-actions/{actionId}/self-ident/analytics")
  @Headers("Content-Type:application/json")
  Call<Void> userActionsActionIdSelfIdentAnalyticsPost(
          @Path("actionId") String actionId,
          @Header("WebID-App-Identifier") String weBIDAppIdentifier,
          @Body PostSelfIdentAnalyticsParams postSelfIdentAnalyticsParams,
          @Header("Accept-Language") String acceptLanguage,
          @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Get Self-Ident Status
   *
   * @param actionId The ID of the user action.
   * @param weBIDAppIdentifier The app identifier.
   * @param acceptLanguage The accepted languages of the client.
   * @param sessionToken The session token.
   * @return Call&lt;SelfIdentStatus&gt;
   */
  @GET("user-actions/{actionId}/self-ident")
  Call<SelfIdentStatus> userActionsActionIdSelfIdentGet(
          @Path("actionId") String actionId,
          @Header("WebID-App-Identifier") String weBIDAppIdentifier,
          @Header("Accept-Language") String acceptLanguage,
          @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Submit ID Document Data and Reference Images (Basic)
   *
   * @param actionId The ID of the user action.
   * @param weBIDAppIdentifier The app identifier.
   * @param putSelfIdentPassStepBasicParams The document data.
   * @param acceptLanguage The accepted languages of the client.
   * @param sessionToken The session token.
   * @return Call&lt;SelfIdentStepResult&gt;
   */
  @PUT("user-actions/{actionId}/self-ident/pass-step-basic")
  @Headers("Content-Type:application/json")
  Call<SelfIdentStepResult> userActionsActionIdSelfIdentPassStepBasicPut(
          @Path("actionId") String actionId,
          @Header("WebID-App-Identifier") String weBIDAppIdentifier,
          @Body PutSelfIdentPassStepBasicParams putSelfIdentPassStepBasicParams,
          @Header("Accept-Language") String acceptLanguage,
          @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Submit ID Document Scan Data and Reference Images
   *
   * @param actionId The ID of the user action.
   * @param weBIDAppIdentifier The app identifier.
   * @param putSelfIdentPassStepParams The document data.
   * @param acceptLanguage The accepted languages of the client.
   * @param sessionToken The session token.
   * @return Call&lt;SelfIdentStepResult&gt;
   */
  @PUT("user-actions/{actionId}/self-ident/pass-step")
  @Headers("Content-Type:application/json")
  Call<SelfIdentStepResult> userActionsActionIdSelfIdentPassStepPut(
          @Path("actionId") String actionId,
          @Header("WebID-App-Identifier") String weBIDAppIdentifier,
          @Body PutSelfIdentPassStepParams putSelfIdentPassStepParams,
          @Header("Accept-Language") String acceptLanguage,
          @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Submit ID Document Scan Video
   *
   * @param actionId The ID of the user action.
   * @param weBIDAppIdentifier The app identifier.
   * @param video The MP4 video data.
   * @param acceptLanguage The accepted languages of the client.
   * @param sessionToken The session token.
   * @return Call&lt;SelfIdentStepResult&gt;
   */
  @PUT("user-actions/{actionId}/self-ident/pass-video-upload")
  @Headers("Content-Type:video/mp4")
  Call<SelfIdentStepResult> userActionsActionIdSelfIdentPassVideoUploadPut(
          @Path("actionId") String actionId,
          @Header("WebID-App-Identifier") String weBIDAppIdentifier,
          @Body File video,
          @Header("Accept-Language") String acceptLanguage,
          @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Submit Portrait Photo
   *
   * @param actionId The ID of the user action.
   * @param weBIDAppIdentifier The app identifier.
   * @param putSelfIdentPortraitStepParams The portrait data.
   * @param acceptLanguage The accepted languages of the client.
   * @param sessionToken The session token.
   * @return Call&lt;SelfIdentStepResult&gt;
   */
  @PUT("user-actions/{actionId}/self-ident/portrait-step")
  @Headers("Content-Type:application/json")
  Call<SelfIdentStepResult> userActionsActionIdSelfIdentPortraitStepPut(
          @Path("actionId") String actionId,
          @Header("WebID-App-Identifier") String weBIDAppIdentifier,
          @Body PutSelfIdentPortraitStepParams putSelfIdentPortraitStepParams,
          @Header("Accept-Language") String acceptLanguage,
          @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Send Self-Ident Session TAN
   *
   * @param actionId The ID of the user action.
   * @param weBIDAppIdentifier The app identifier.
   * @param acceptLanguage The accepted languages of the client.
   * @param postUserActionSelfIdentRequestSendSessionTanParams The request data.
   * @return Call&lt;PostUserActionSelfIdentRequestSendSessionTanResult&gt;
   */
  @POST("user-actions/{actionId}/self-ident/request-send-session-tan")
  @Headers("Content-Type:application/json")
  Call<PostUserActionSelfIdentRequestSendSessionTanResult> userActionsActionIdSelfIdentRequestSendSessionTanPost(
          @Path("actionId") String actionId,
          @Header("WebID-App-Identifier") String weBIDAppIdentifier,
          @Header("Accept-Language") String acceptLanguage,
          @Body PostUserActionSelfIdentRequestSendSessionTanParams postUserActionSelfIdentRequestSendSessionTanParams
  );

  /**
   * Reset the Self-Ident
   *
   * @param actionId The ID of the user action.
   * @param weBIDAppIdentifier The app identifier.
   * @param acceptLanguage The accepted languages of the client.
   * @param sessionToken The session token.
   * @return Call&lt;SelfIdentStatus&gt;
   */
  @POST("user-actions/{actionId}/self-ident/reset")
  Call<SelfIdentStatus> userActionsActionIdSelfIdentResetPost(
          @Path("actionId") String actionId,
          @Header("WebID-App-Identifier") String weBIDAppIdentifier,
          @Header("Accept-Language") String acceptLanguage,
          @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Self-Ident Switch to VideoIdent
   *
   * @param actionId The ID of the user action.
   * @param weBIDAppIdentifier The app identifier.
   * @param acceptLanguage The accepted languages of the client.
   * @param sessionToken The session token.
   * @return Call&lt;Void&gt;
   */
  @POST("user-actions/{actionId}/self-ident/switch-to-video-ident")
  Call<Void> userActionsActionIdSelfIdentSwitchToVideoIdentPost(
          @Path("actionId") String actionId,
          @Header("WebID-App-Identifier") String weBIDAppIdentifier,
          @Header("Accept-Language") String acceptLanguage,
          @Header("WebID-Session-Token") String sessionToken
  );

  /**
   * Verify Self-Ident Session TAN
   *
   * @param actionId The ID of the user action.
   * @param weBIDAppIdentifier The app identifier.
   * @param postUserActionSelfIdentVerifySessionTanParams The TAN data.
   * @param acceptLanguage The accepted languages of the client.
   * @return Call&lt;PostUserActionSelfIdentVerifySessionTanResult&gt;
   */
  @POST("user-actions/{actionId}/self-ident/verify-session-tan")
  @Headers("Content-Type:application/json")
  Call<PostUserActionSelfIdentVerifySessionTanResult> userActionsActionIdSelfIdentVerifySessionTanPost(
          @Path("actionId") String actionId,
          @Header("WebID-App-Identifier") String weBIDAppIdentifier,
          @Body PostUserActionSelfIdentVerifySessionTanParams postUserActionSelfIdentVerifySessionTanParams,
          @Header("Accept-Language") String acceptLanguage
  );

}
