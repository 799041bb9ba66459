/*
 * Fills in the body of a Ktor request builder from an optional byte-array payload. Instances act
 * as request-configuration lambdas, and each call sets both the body and its type information
 * before the request is sent.
 */
package de.zalvenex.library.api.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class RestCallerImplSuspendPostResponseClosure(
    private val body: OutgoingContent.ByteArrayContent?,
) : (HttpRequestBuilder) -> Unit {
    @OptIn(ExperimentalStdlibApi::class, InternalAPI::class)
    override fun invoke(request: HttpRequestBuilder) {
        when (body) {
            null -> {
                // With no payload, the request carries an empty body, but its declared type is
                // still the byte-array content type.
                request.body = NullBody
                val type = typeOf<OutgoingContent.ByteArrayContent>()
                request.bodyType = typeInfoImpl(type.javaType, OutgoingContent.ByteArrayContent::class, type)
            }
            is OutgoingContent -> {
                request.body = body
                // A non-null payload is already serialized content, so no type information is
                // needed to convert it.
                request.bodyType = null
            }
            else -> {
                request.body = body
                val type = typeOf<OutgoingContent.ByteArrayContent>()
                request.bodyType = typeInfoImpl(type.javaType, OutgoingContent.ByteArrayContent::class, type)
            }
        }
    }
}
