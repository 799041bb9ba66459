package de.zalvenex.library.api.network

import de.zalvenex.library.network.model.RestServerResponseError
import de.zalvenex.mobile.com.squareup.moshi.JsonAdapter
import de.zalvenex.mobile.io.ktor.client.statement.HttpResponse
import de.zalvenex.mobile.io.ktor.client.statement.bodyAsText

/**
 * Will get the [bodyAsText] from [response] and parse using a [jsonAdapter].
 */
internal suspend fun suspendGetServerResponseError(
  jsonAdapter: JsonAdapter<RestServerResponseError>, response: HttpResponse
) = jsonAdapter.fromJson(response.bodyAsText())!!
