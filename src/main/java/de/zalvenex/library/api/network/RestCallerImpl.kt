/*
 * Sends GET and POST requests to a backend with a fixed base URL through a Ktor HttpClient on the
 * OkHttp engine, and reports results through callbacks instead of return values. Each public call
 * builds the full URL, launches a coroutine on the instance's scope and returns at once. The
 * suspend functions then create the client on first use, branch on the status code and decode
 * bodies with JSON adapters. Low-level failures are turned into the library's own exception types
 * before they reach onError.
 */
package de.zalvenex.library.api.network

import de.zalvenex.library.LogUtil
import de.zalvenex.library.api.util.JsonAdapterBuilder
import de.zalvenex.library.network.RestCaller
import de.zalvenex.library.network.RestCaller.AnswerCallback
import de.zalvenex.library.network.RestCaller.PostMultipleCallback
import de.zalvenex.library.network.UploadTask
import de.zalvenex.library.network.model.RestServerResponseError
import com.squareup.moshi.JsonEncodingException
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent

import java.net.URL
import java.util.Timer
import java.util.TimerTask

import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.slf4j.Logger

/**
 * The default scope pairs the IO dispatcher with a fresh Job for each instance, so cancelling that
 * Job stops only this caller's pending requests.
 */
internal class RestCallerImpl(
    internal val endpoint: URL,
    internal val certHashes: List<String>,
    internal val userAgentInfo: UserAgentInfo,
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.IO) + Job()
) : RestCaller {
    /**
     * Only initClientIfNecessary assigns this, so reading it before the first request throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var client: HttpClient
    internal val logger: Logger = LogUtil.getLogger(javaClass)

    companion object {
        private const val TRACKING_ID_HEADER = "x-zalvenex-tracking-id"

        // Declared as a mutable companion var, so a change applies to every instance.
        internal var CONNECTION_TIMEOUT_IN_SECONDS: Long = 60L // seconds
    }

    /**
     * Writable backing flow for the read-only view below, where null means no tracking id is
     * known.
     */
    internal val _lastTrackingIdFromBackendResponse = MutableStateFlow<String?>(null)
    internal val lastTrackingIdFromBackendResponse: StateFlow<String?> = _lastTrackingIdFromBackendResponse.asStateFlow()

    /**
     * The null is emitted asynchronously on the scope, so a read right after this returns may
     * still see the old id.
     */
    internal fun resetTrackingId() {
        scope.launch {
            _lastTrackingIdFromBackendResponse.emit(null)
        }
    }

    internal fun getFullUrl(path: String): URL {
        return URL(this.endpoint.toExternalForm() + path)
    }

    override fun <ExpectedAnswerT> get(
        clazz: Class<ExpectedAnswerT>,
        path: String,
        answerCallback: AnswerCallback<ExpectedAnswerT>
    ) {
        val fullUrl = getFullUrl(path)
        get(clazz, fullUrl, answerCallback)
    }

    override fun <ExpectedAnswerT> get(
        clazz: Class<ExpectedAnswerT>,
        url: URL,
        answerCallback: AnswerCallback<ExpectedAnswerT>
    ) {
        // Returns immediately, and the callback later fires on a scope thread.
        scope.launch {
            suspendGet(clazz, url, answerCallback)
        }
    }

    internal suspend fun <ExpectedAnswerT> suspendGet(
        clazz: Class<ExpectedAnswerT>,
        url: URL,
        answerCallback: AnswerCallback<ExpectedAnswerT>
    ) {
        try {
            initClientIfNecessary()
            val response = client.get(url)
            // Only 200 counts as success, so other 2xx codes fall into the unexpected-status
            // branch.
            when (response.status) {
                HttpStatusCode.OK -> {
                    val adapter = JsonAdapterBuilder(clazz).jsonAdapter

                    // Decoding runs in the scope's context rather than the context of the caller
                    // of this suspend function.
                    val result = withContext(scope.coroutineContext) { suspendGetAnswer(adapter, response) }
                    answerCallback.onSuccess(result)
                }
                // A 400 body is decoded as RestServerResponseError and passed directly to onError.
                HttpStatusCode.BadRequest -> {
                    val adapter = JsonAdapterBuilder(RestServerResponseError::class.java).jsonAdapter
                    val errorResponse = withContext(scope.coroutineContext) { suspendGetServerResponseError(adapter, response) }
                    logger.error("Backend returned error: $errorResponse")
                    answerCallback.onError(errorResponse)
                }
                else -> {
                    answerCallback.onError(
                        UnexpectedBackendResponseException(
                            "Unexpected HTTP Status Code received: ${response.status}"
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // map low-level failures to the library's own exception types
            val wrappedException: Exception = if (NetworkTimeoutException.instanceIsOfType(e)) {
                // instanceIsOfType decides what counts as a timeout, and the original exception is
                // dropped.
                NetworkTimeoutException()
            } else if (e is JsonEncodingException) {
                UnexpectedBackendResponseException(e.message)
            } else if (e is IllegalArgumentException || e is SSLPeerUnverifiedException) {
                // Both exception types are reported as certificate pinning failures and keep the
                // original message.
                CertificatePinningException(e.message)
            } else {
                // Any other exception reaches the callback unchanged.
                e
            }
            answerCallback.onError(wrappedException)
        }
    }

    override fun post(path: String, jpgContent: ByteArray, answerCallback: AnswerCallback<Unit>) {
        // The bytes are sent as image/jpeg with no check on their content.
        val body = ByteArrayContent(jpgContent, ContentType.Image.JPEG)
        val fullUrl = getFullUrl(path)
        scope.launch {
            suspendPost(fullUrl, body, answerCallback)
        }
    }

    override fun post(path: String, json: String, answerCallback: AnswerCallback<Unit>) {
        val body = TextContent(json, ContentType.Application.Json)
        val fullUrl = getFullUrl(path)
        scope.launch {
            suspendPost(fullUrl, body, answerCallback)
        }
    }

    /**
     * Only 204 No Content counts as success, so a 200 reply from a POST is reported as an
     * unexpected status.
     */
    internal suspend fun suspendPost(url: URL, body: OutgoingContent.ByteArrayContent, answerCallback: AnswerCallback<Unit>) {
        try {
            initClientIfNecessary()
            val response = client.post(url, RestCallerImplSuspendPostResponseClosure(body))
            when (response.status) {
                HttpStatusCode.NoContent -> {
                    logger.info("204 No Content received for post call to ${url.toExternalForm()}")
                    answerCallback.onSuccess(Unit)
                }
                HttpStatusCode.BadRequest -> {
                    val adapter = JsonAdapterBuilder(RestServerResponseError::class.java).jsonAdapter
                    val errorResponse = withContext(scope.coroutineContext, RestCallerImplSuspendPostServerResponseErrorClosure(adapter, response))
                    logger.error("Backend returned error during POST call to ${url.toExternalForm()}: $errorResponse")
                    answerCallback.onError(errorResponse)
                }
                else -> {
                    logger.error("Unexpected HTTP Status Code for POST call to ${url.toExternalForm()} received: ${response.status}")
                    answerCallback.onError(
                        UnexpectedBackendResponseException(
                            "Unexpected HTTP Status Code received: ${response.status}"
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // map low-level failures to the library's own exception types
            val wrappedException: Exception = if (NetworkTimeoutException.instanceIsOfType(e)) {
                NetworkTimeoutException()
            } else if (e is JsonEncodingException) {
                UnexpectedBackendResponseException(e.message)
            } else if (e is IllegalArgumentException || e is SSLPeerUnverifiedException) {
                CertificatePinningException(e.message)
            } else {
                e
            }
            answerCallback.onError(wrappedException)
        }
    }

    private fun initClientIfNecessary() {
        // The client is built once per instance and reused by all later GET and POST calls.
        if (!this::client.isInitialized) {
            client = HttpClient(OkHttp) {
                // Turning this off stops Ktor from throwing on non-2xx replies, so the status
                // branches above can handle 400 and other codes.
                expectSuccess = false
                // Engine settings come from EngineConfigLambda, which receives this instance.
                this.engine { EngineConfigLambda(this@RestCallerImpl)(this) }
            }
        }
    }

    /**
     * Removes every character outside 7-bit ASCII, so "Zürich" becomes "Zrich".
     */
    internal fun String.removeNonAsciiCharacters(): String {
        val regex = Regex("[^\\p{ASCII}]")
        return regex.replace(this, "")
    }

    /**
     * Reports a count that rises by one every intervalMs, with the first report after one
     * interval. For example, with start 10 and max 12 it reports 11 and then 12, and then the task
     * stops.
     */
    internal class FakeProgressReporter(startVal: Int, private val maxReportedVal: Int, private val intervalMs: Long, val callback: (Int) -> Unit) {
        private val timer = Timer()
        private var currentVal = startVal

        fun start() {
            timer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // The pre-increment makes the first reported value startVal + 1, not startVal.
                    callback.invoke(++currentVal)
                    if (currentVal >= maxReportedVal) {
                        // This cancels only the task; the Timer thread runs until stop() is
                        // called.
                        this.cancel()
                    }
                }
            }, intervalMs, intervalMs)
        }

        fun stop() {
            // A cancelled java.util.Timer cannot schedule again, so calling start() after stop()
            // throws IllegalStateException.
            timer.cancel()
        }
    }

    override fun postMultiple(uploads: List<UploadTask>, postMultipleCallback: PostMultipleCallback) {
        // Progress 0 is reported on the caller's thread before any upload work starts.
        postMultipleCallback.onProgressChanged(0)
        scope.launch {
            postMultipleUploads(uploads, this@RestCallerImpl, postMultipleCallback)
        }
    }
}
