package de.valvidex.core.network;

import de.valvidex.core.data.rest.IDnowBaseResponse;
import de.valvidex.core.data.rest.IDnowCancelRequest;
import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.data.rest.IDnowOriginalData;
import de.valvidex.core.data.rest.IDnowResources;
import de.valvidex.core.data.rest.IDnowResourcesRequest;
import de.valvidex.core.data.rest.IDnowStartResponse;
import de.valvidex.core.data.rest.StartBodyRequest;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Declares the REST endpoints as Retrofit calls relative to the base URL that NetworkClient
 * resolves. Each method returns a Call that does nothing until it is executed or enqueued, and
 * Gson turns the JSON bodies into the typed results.
 */
public interface IDnowRestInterface {

    /**
     * Path values are substituted into the URL template and URL-encoded by Retrofit.
     */
    @GET("api/v1/{identID}")
    Call<IDnowClientInfo> getInfo(@Path("identID") String identID);

    @POST("api/v2/resources")
    Call<IDnowResources> getResources(@Body IDnowResourcesRequest body);

    /**
     * Returns the raw ResponseBody, so the font bytes skip Gson. The caller must close the body
     * once it has read it.
     */
    @GET("api/v1/resources/{sessionKey}/font/{fontType}")
    Call<ResponseBody> getFont(@Path("sessionKey") String sessionKey, @Path("fontType") String fontType);

    /**
     * Retrofit matches path parameters by name, so the argument order here need not follow their
     * order in the path. The JSON body is sent separately from the path values.
     */
    @POST("api/v1/{shortname}/identifications/{token}/start")
    Call<IDnowStartResponse> startIdent(@Body StartBodyRequest body, @Path("token") String authToken, @Path("shortname") String shortName);

    @POST("api/v1/{shortname}/identifications/{token}/canceled")
    Call<IDnowBaseResponse> cancelIdent(@Body IDnowCancelRequest body, @Path("token") String authToken, @Path("shortname") String shortName);

    /**
     * Multipart upload: the file part carries its own headers, and the component string is sent as
     * a separate named part alongside the two identifying headers.
     */
    @Multipart
    @POST("api/v1/saveRecording")
    Call<ResponseBody> uploadVideoRecording(@Header("X-SessionId") String sessionId,
                                            @Header("X-MDCIdentToken") String identToken,
                                            @Part MultipartBody.Part file,
                                            @Part("component") String component
    );

    @GET("api/v1/originalData")
    Call<IDnowOriginalData> getQesOriginalData(@Header("X-SessionId") String sessionId);
}
