package de.zalvenex.library.api.network

import com.squareup.moshi.JsonAdapter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

/**
 * Will get the [bodyAsText] from [response] and parse using a [jsonAdapter].
 */
internal suspend fun <T> suspendGetAnswer(
  jsonAdapter: JsonAdapter<T>, response: HttpResponse,
): T {
  // A JSON null body throws NullPointerException rather than returning null.
  return jsonAdapter.fromJson(response.bodyAsText())!!
}
