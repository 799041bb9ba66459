/*
 * Configures an OkHttp client builder from a RestCallerImpl by pinning the endpoint host to its
 * certificate hashes unless the list contains "*". It then sets equal connect and read timeouts,
 * turns on retry after connection failures, adds BASIC logging through the caller's logger, and
 * adds interceptors that record the tracking id header and set the User-Agent.
 */
package de.zalvenex.library.api.network

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

/**
 * An OkHttpClient config that sets a certificate pinner unless a wildcard hash is configured,
 * as well as some other default variables.
 */
internal class ClientConfigLambda(private val restCaller: RestCallerImpl) :
  (OkHttpClient.Builder) -> Unit {
  override fun invoke(config: OkHttpClient.Builder) {
    // An empty hash list still builds a pinner, but one with no pins, so nothing is pinned.
    if (!restCaller.certHashes.contains("*")) {
      val certificatePinnerBuilder = CertificatePinner.Builder()
      for (certHash in restCaller.certHashes) {
        certificatePinnerBuilder.add(restCaller.endpoint.host, certHash)
      }
      config.certificatePinner(certificatePinnerBuilder.build())
    }

    config.apply {
      connectTimeout(RestCallerImpl.CONNECTION_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
      readTimeout(RestCallerImpl.CONNECTION_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
      retryOnConnectionFailure(true)
      addInterceptor(
        HttpLoggingInterceptor { message -> restCaller.logger.info(message) }
          .apply { level = HttpLoggingInterceptor.Level.BASIC }
      )
      addInterceptor(TrackingIdInterceptor(restCaller))
      addNetworkInterceptor(UserAgentInterceptor(restCaller))
    }
  }
}
