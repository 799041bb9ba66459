package de.zalvenex.library.api.network

import io.ktor.client.engine.okhttp.OkHttpConfig

/**
 * An OkHttpConfig lambda that registers the custom OkHttp config [ClientConfigLambda].
 */
internal class EngineConfigLambda(private val restCaller: RestCallerImpl) :
  (OkHttpConfig) -> Unit{
  override fun invoke(engine: OkHttpConfig) {
    // Delegates all OkHttp client settings to ClientConfigLambda when the engine is built.
    engine.config(ClientConfigLambda(restCaller))
  }
}
