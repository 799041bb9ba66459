package de.quavibex.mobile_app.sdk.internal.generated;

import java.io.IOException;

import okhttp3.CertificatePinner;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client on one OkHttp client: base URL and certificate pins from the environment, the
 * customer id and API key as HTTP Basic credentials on every request.
 */
public class ApiClient {

  private final Retrofit retrofit;

  public ApiClient(WebIdApiClientConfiguration configuration) {
    WebIdApiEnvironment environment = configuration.getEnvironment();
    String baseUrl = environment.getUrl().toString();
    if (!baseUrl.endsWith("/")) {
      baseUrl = baseUrl + "/";
    }
    // Pins cover only the API host. A connection to it fails unless its certificate chain matches
    // at least one of the environment's pins.
    CertificatePinner pinner = new CertificatePinner.Builder()
        .add(environment.getUrl().getHost(), environment.getPinningShaKeys())
        .build();
    // Encoded once here; every request reuses the same header value.
    final String credentials = Credentials.basic(configuration.getUsername(), configuration.getApiKey());
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .certificatePinner(pinner)
        .addInterceptor(new Interceptor() {
          @Override
          public Response intercept(Chain chain) throws IOException {
            // header() replaces any Authorization already on the request instead of adding a
            // second one.
            Request request = chain.request().newBuilder()
                .header("Authorization", credentials)
                .build();
            return chain.proceed(request);
          }
        })
        .build();
    retrofit = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(JSON.createGson().create()))
        .build();
  }

  public <S> S createService(Class<S> serviceClass) {
    return retrofit.create(serviceClass);
  }
}
