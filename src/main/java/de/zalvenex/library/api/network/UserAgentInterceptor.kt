package de.zalvenex.library.api.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Attaches a user-agent string to the headers of the [chain].
 */
internal class UserAgentInterceptor(private val restCaller: RestCallerImpl) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    // Non-ASCII characters are stripped because OkHttp rejects header values outside ASCII.
    return chain.proceed(
      chain.request().newBuilder()
        .header("User-Agent", with(restCaller) { userAgentInfo.toString().removeNonAsciiCharacters() })
        .build()
    )
  }
}
