/*
 * Drives startIdent over the host's channel against a local HTTPS backend that serves user actions
 * for a prod and a test environment, and checks the reply string for each outcome of verifying an
 * action id. trustTheBackend runs before every test. Each test that needs the backend starts it,
 * and stopBackend closes it afterwards. Replies are compared as text: success replies carry a
 * resultCode and an errorCode, and channel errors start with "error: ".
 */
package de.codecentric.bundesanzeiger.webid

import de.codecentric.bundesanzeiger.MainActivity
import de.codecentric.bundesanzeiger.StartHost

import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import standin.webid.WebIdBackend

import java.net.URI
import java.nio.channels.FileChannel
import java.nio.file.StandardOpenOption
import java.nio.file.Paths

/**
 * The ident errors job through the host: startIdent on the webid channel, verified against the WebID backend stand-in
 * over HTTPS with the pin that the webidaccess settings give (prod first, then test).
 */
@RunWith(RobolectricTestRunner::class)
class WebIDWrapperTest {

    private var backend: WebIdBackend? = null

    @Before
    fun trustTheBackend() {
        // Both certificates are trusted, so in the other.pem test the backend is turned away by
        // the pin check and not by certificate trust.
        WebIdBackend.trustInThisJvm(Paths.get("stubs/standin/webid/server.pem"), Paths.get("stubs/standin/webid/other.pem"))
    }

    private fun startBackend(pem: String = "server.pem") {
        // Listens on the port of the prod URL, so the host reaches it as configured; the same
        // backend also answers for the test environment, as userAction("test", …) shows.
        backend = WebIdBackend.start(
            URI.create(System.getenv("WEBID_PROD_API_URL")).port,
            Paths.get("stubs/standin/webid/user-actions.json"), Paths.get("stubs/standin/webid", pem)
        )
    }

    @After
    fun stopBackend() {
        // Null-safe because some tests never start a backend.
        backend?.close()
    }

    private fun startIdent(arguments: Map<String, Any>, timeoutMillis: Long = 30000): String =
        StartHost.call(MainActivity.WEBID_CHANNEL, "startIdent", arguments, "", timeoutMillis)

    /**
     * For example, failed("identIdNotFound") gives success:
     * {"resultCode":"failed","errorCode":"identIdNotFound"}, the exact reply the tests compare
     * against.
     */
    private fun failed(code: String) = """success: {"resultCode":"failed","errorCode":"$code"}"""

    /**
     * A verified action goes on to its product plugin: the reply then comes when the plugin's flow ends (or,
     * while a product plugin is not in the build, at once as the channel error naming it), never as a
     * failed verification.
     */
    private fun assertProductBranchReached(reply: String, product: String, actionId: String) {
        assertFalse(reply, reply.startsWith("success: {\"resultCode\":\"failed\""))
        // The only channel error allowed here is one naming this product and action; any other
        // error fails the test.
        if (reply.startsWith("error: ")) {
            assertTrue(reply, reply.startsWith("error: WebIdIdentError: $product plugin for action $actionId"))
        }
    }

    @Test
    fun aValidActionIdReachesItsProductBranch() {
        startBackend()
        assertProductBranchReached(startIdent(mapOf("action_id" to "100000001"), 10000), "AUTO_IDENT_ON_SERVER", "100000001")
        // Checked in the backend's prod record, which has a sessionToken once the call returns.
        assertTrue(backend!!.userAction("prod", "100000001").has("sessionToken"))
    }

    @Test
    fun anActionIdUnknownInProdIsLookedUpInTest() {
        startBackend()
        assertEquals(failed("identIdAlreadyCompleted"), startIdent(mapOf("action_id" to "200000002")))
        // The sessionToken shows up in the test record, so the lookup went on from prod to test.
        assertTrue(backend!!.userAction("test", "200000002").has("sessionToken"))
    }

    @Test
    fun anActionIdUnknownInBothIsNotFound() {
        startBackend()
        assertEquals(failed("identIdNotFound"), startIdent(mapOf("action_id" to "999999999")))
    }

    @Test
    fun aFinishedActionIsAlreadyCompleted() {
        startBackend()
        assertEquals(failed("identIdAlreadyCompleted"), startIdent(mapOf("action_id" to "100000002")))
    }

    @Test
    fun anActionWithoutProductFails() {
        startBackend()
        assertEquals(failed("unexpected"), startIdent(mapOf("action_id" to "100000003")))
    }

    @Test
    fun aMissingActionIdIsAChannelError() {
        // No backend is started, because the missing action id is rejected before any server is
        // needed.
        assertEquals("error: WebIdIdentError: Action ID was not provided", startIdent(emptyMap()))
    }

    @Test
    fun noBackendMeansTheServerCannotBeReached() {
        // the port's lock, which a backend of a test in the other JVM holds while it runs, keeps the port free
        val port = URI.create(System.getenv("WEBID_PROD_API_URL")).port
        FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "webid-backend-$port.lock"),
            StandardOpenOption.CREATE, StandardOpenOption.WRITE).use { channel ->
            channel.lock()
            // While the lock is held no backend listens on the port, so the request fails as
            // unreachable.
            assertEquals(failed("cannotReachServer"), startIdent(mapOf("action_id" to "100000001")))
        }
    }

    @Test
    fun aCertificateWithAnotherKeyFailsThePin() {
        startBackend("other.pem")
        // A certificate with another key gives the same "unexpected" errorCode as an action
        // without a product.
        assertEquals(failed("unexpected"), startIdent(mapOf("action_id" to "100000001")))
    }
}
