package de.zalvenex.library.api.network

import de.zalvenex.mobile.com.squareup.moshi.JsonAdapter
import de.zalvenex.mobile.io.ktor.client.statement.HttpResponse
import de.zalvenex.mobile.io.ktor.client.statement.bodyAsText

/**
 * Will get the [bodyAsText] from [response] and parse using a [jsonAdapter].
 */
internal suspend fun <T : Any> suspendGetAnswer(
  jsonAdapter: JsonAdapter<T>, response: HttpResponse,
): T {
  // A JSON null body throws NullPointerException rather than returning null.
  return jsonAdapter.fromJson(response.bodyAsText())!!
}
