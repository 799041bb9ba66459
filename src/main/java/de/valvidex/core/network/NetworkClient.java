package de.valvidex.core.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import de.valvidex.core.IDnowOrchestrator;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit REST client for the current transaction. The constructor reads the host
 * app's package name and version to form two client-identification strings. It then resolves the
 * base URL from the transaction number and the given scheme, and creates the IDnowRestInterface
 * proxy over an OkHttp client. That client's interceptor adds identification and language headers
 * to each request.
 */
public final class NetworkClient {
    public final IDnowRestInterface restInterface;
    /**
     * Both strings stay null when there is no context or the package lookup fails, and the
     * interceptor then omits the matching headers.
     */
    public String clientVersion = null;
    public String sdkVersion = null;

    public NetworkClient(int scheme) {
        final Context context = IDnowOrchestrator.getAppContext();
        if (context != null) {
            try {
                final String packageName = context.getPackageName();
                final PackageManager pm = context.getPackageManager();
                final PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                final String version = packageInfo.versionName;
                // Two listed package names share a fixed blueapp prefix, and any other host uses
                // its own package name. Example: package com.example.app with version 2.1 gives
                // com.example.app.ai.android-2.1.
                if (packageName.equals("io.idnow.autoident") || packageName.equals("de.valvidex.androidaidemo")) {
                    clientVersion = "blueapp.ai.android-" + version;
                    sdkVersion = "blueapp.ai.androidsdk-5.12.0";
                } else {
                    clientVersion = packageName + ".ai.android-" + version;
                    sdkVersion = packageName + ".ai.androidsdk-5.12.0";
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        // create retrofit client
        final String baseUrl = EnvironmentConfig.resolveUrl(IDnowOrchestrator.config.transactionNumber, scheme);
        // The interceptor reads clientVersion and sdkVersion each time a request runs, not when
        // the client is built.
        final OkHttpClient httpClient = createHttpClient();
        final Retrofit client = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        restInterface = client.create(IDnowRestInterface.class);
    }


    public final OkHttpClient createHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Both timeouts are 30 seconds, and a call that waits longer fails.
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.connectTimeout(30, TimeUnit.SECONDS);

        // addHeader appends rather than replaces, so a header already set on the request ends up
        // with a second value.
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            requestBuilder.addHeader("Accept", "application/json");
            if (clientVersion != null) {
                requestBuilder.addHeader("X-Client-Version", clientVersion);
            }

            if (sdkVersion != null) {
                requestBuilder.addHeader("X-Client-SDK-Version", sdkVersion);
            }

            requestBuilder.addHeader("X-Client-Secret", "");
            // accepts the device language first, then english
            requestBuilder.addHeader("Accept-Language", Locale.getDefault().getLanguage() + ",en");
            return chain.proceed(requestBuilder.build());
        });

        // add logging interceptor
        if (IDnowOrchestrator.config.httpLogging) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs headers and full bodies. This interceptor is added after the header
            // interceptor, so the logged requests include the headers added there.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(loggingInterceptor);
        }

        return httpClient.build();
    }
}
