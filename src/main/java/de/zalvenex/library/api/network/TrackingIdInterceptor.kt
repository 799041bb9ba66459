package de.zalvenex.library.api.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Updates the last received tracking id in [restCaller] from responses.
 */
internal class TrackingIdInterceptor(private val restCaller: RestCallerImpl) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    // The header is read after the call returns, so only responses that reach this interceptor
    // update the id.
    val response = chain.proceed(chain.request())
    val trackingIdHeader = response.header("x-zalvenex-tracking-id")
    // Emits on every response, including null when the header is absent, so the last value can be
    // cleared; tryEmit never suspends.
    restCaller._lastTrackingIdFromBackendResponse.tryEmit(trackingIdHeader)
    return response
  }
}
