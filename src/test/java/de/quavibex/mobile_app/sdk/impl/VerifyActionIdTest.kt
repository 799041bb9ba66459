/*
 * Tests the SDK client's verifyActionId against an in-process HTTPS server on a loopback port. The
 * server's single handler records each request's path and Authorization header in requests. It
 * answers with the current status and reply, which each test sets before calling. startServer also
 * trusts the server's certificate and builds the SDK with the server's address, so every call
 * lands on this handler.
 */
package de.quavibex.mobile_app.sdk.impl

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer

import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.WebIdSdkEnvironment

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import standin.webid.WebIdBackend

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.nio.file.Paths
import java.util.Base64

/** The SDK client's verifyActionId: the local action id check and the HTTP status mapping. */
@RunWith(RobolectricTestRunner::class)
class VerifyActionIdTest {

    private lateinit var server: HttpsServer
    private lateinit var sdk: IWebIdMobileAppSdk
    /**
     * Read by the handler on every exchange, so a test changes the response simply by assigning
     * status or reply before the call.
     */
    private var status = 200
    private var reply = """{"message":"told by the server"}"""
    private val requests = mutableListOf<String>()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, read back through server.address when the SDK
        // is built.
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.httpsConfigurator = HttpsConfigurator(WebIdBackend.sslContext(Paths.get("stubs/standin/webid/server.pem")))
        server.createContext("/") { exchange ->
            requests.add("${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("Authorization")}")
            val body = reply.toByteArray()
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        WebIdBackend.trustInThisJvm(Paths.get("stubs/standin/webid/server.pem"))
        // The base URL ends in /api, so a lookup arrives at /api/user-actions/<id>, as the first
        // test asserts.
        sdk = WebIdMobileAppSdkFactory().create(
            WebIdSdkEnvironment(URI.create("https://localhost:${server.address.port}/api"), System.getenv("WEBID_PROD_CURRENT_PIN")),
            "customer", "key", RuntimeEnvironment.getApplication()
        )
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    @Test
    fun onlyNineDigitActionIdsAreSent() {
        // Eight digits, ten digits, a letter and a leading space: each throws before any request,
        // as the empty requests list below confirms.
        for (id in listOf("12345678", "1234567890", "12345678a", " 123456789")) {
            assertThrows(IllegalArgumentException::class.java) { sdk.verifyActionId(id) }
        }
        assertEquals(emptyList<String>(), requests)
        status = 404
        assertThrows(UserActionNotFoundException::class.java) { sdk.verifyActionId("123456789") }
        // The Basic credentials are the customer id and key given to create, joined by a colon and
        // Base64-encoded.
        val credentials = Base64.getEncoder().encodeToString("customer:key".toByteArray())
        assertEquals(listOf("/api/user-actions/123456789 Basic $credentials"), requests)
    }

    @Test
    fun aSerializedSdkRebuildsItsClient() {
        // the product plugins carry the SDK to their activities as a serialized Intent extra
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(sdk) } }.toByteArray()
        // Exactly one request reaches the server from the copy, so the deserialized SDK still
        // knows its address and credentials.
        val copy = ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() } as IWebIdMobileAppSdk
        status = 404
        assertThrows(UserActionNotFoundException::class.java) { copy.verifyActionId("123456789") }
        assertEquals(1, requests.size)
    }

    @Test
    fun videoCallInfoWithoutCustomParametersIsConverted() {
        reply = """{"userActionInfo":{"actionId":"123456789","customerNo":"4712",
            "expirationDate":"2099-12-31T23:59:59+01:00","userActionType":"SIG","sessionToken":"token",
            "userActionStatus":{"webidEntryLink":"https://localhost/entry/123456789",
            "identState":"VIDEOCALL_PENDING","identTanState":"UNSET","qesState":"NOT_APPLICABLE",
            "state":["video_ident","legal_confirmed"],
            "videoCallInfo":{"callAddress":"queue-123456789","expirationDate":"2099-12-31T23:59:59+01:00",
            "nextCallcenterOpening":"2026-12-15T08:00:00+01:00",
            "settings":{"kiloBitsPerSecond":500,"framesPerSecond":30,"width":640,"height":480}}}},
            "configuration":{}}"""

        val videoCallInfo = sdk.verifyActionId("123456789").userAction.userActionStatus.videoCallInfo!!

        assertEquals("queue-123456789", videoCallInfo.callAddress)
        // With no custom parameters in the reply, properties still holds both keys, each mapped to
        // null.
        assertEquals(mapOf("ahoyApiUrl" to null, "ahoyApiKey" to null), videoCallInfo.properties)
    }

    @Test
    fun statusCodesMapToTheirExceptions() {
        status = 400
        // The message joins the status text with the "message" field of the reply body.
        val badRequest = assertThrows(IllegalArgumentException::class.java) { sdk.verifyActionId("123456789") }
        assertEquals("400 Bad request. told by the server", badRequest.message)
        status = 401
        assertThrows(AuthenticationFailedException::class.java) { sdk.verifyActionId("123456789") }
        status = 409
        val conflict = assertThrows(IllegalStateException::class.java) { sdk.verifyActionId("123456789") }
        assertEquals("409 Conflict. told by the server", conflict.message)
        for (code in listOf(502, 503, 504)) {
            status = code
            assertThrows(ServiceUnavailableException::class.java) { sdk.verifyActionId("123456789") }
        }
    }
}
