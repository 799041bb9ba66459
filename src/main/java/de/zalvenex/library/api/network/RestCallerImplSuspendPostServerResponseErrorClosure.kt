/*
 * Reads an error response body as text and parses it into a server error model with the given
 * Moshi adapter, inside a coroutine.
 */
package de.zalvenex.library.api.network

import de.zalvenex.library.network.model.RestServerResponseError
import com.squareup.moshi.JsonAdapter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.CoroutineScope

internal class RestCallerImplSuspendPostServerResponseErrorClosure(
    private val jsonAdapter: JsonAdapter<RestServerResponseError>,
    private val response: HttpResponse,
) : suspend (CoroutineScope) -> RestServerResponseError {
    override suspend fun invoke(scope: CoroutineScope): RestServerResponseError {
        val responseBody = response.bodyAsText()
        // Moshi returns null for a JSON literal null, and the !! turns that into a
        // NullPointerException.
        return jsonAdapter.fromJson(responseBody)!!
    }
}
