package de.zalvenex.library.api.network

import de.zalvenex.library.network.model.RestServerResponseError
import com.squareup.moshi.JsonAdapter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

/**
 * Will get the [bodyAsText] from [response] and parse using a [jsonAdapter].
 */
internal suspend fun suspendGetServerResponseError(
  jsonAdapter: JsonAdapter<RestServerResponseError>, response: HttpResponse
) = jsonAdapter.fromJson(response.bodyAsText())!!
