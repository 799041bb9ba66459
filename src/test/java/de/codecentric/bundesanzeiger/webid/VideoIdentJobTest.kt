/*
 * Runs a video ident through the app's start command, with a new backend and a new signalling
 * server for each test and the backend told where the signalling server is. One test lets the
 * agent confirm and checks the success reply, the confirmed terms and who ended the call. The
 * other closes the terms screen and checks that no call was placed.
 */
package de.codecentric.bundesanzeiger.webid

import de.codecentric.bundesanzeiger.MainActivity
import de.codecentric.bundesanzeiger.StartHost

import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

import standin.ahoy.SignallingServer
import standin.webid.WebIdBackend

import java.net.URI
import java.nio.file.Paths

/**
 * The video ident job from the start command: startIdent on the webid channel for a video action (test environment, 200000004)
 * whose terms are not yet confirmed, against the WebID backend stand-in (on the webidaccess settings' port) and
 * the signalling stand-in; the screens are clicked through as a user would.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VideoIdentJobTest {

    private lateinit var backend: WebIdBackend
    private lateinit var callCentre: SignallingServer

    @Before
    fun startStandIns() {
        WebIdBackend.trustInThisJvm(Paths.get("stubs/standin/webid/server.pem"))
        callCentre = SignallingServer(0, setOf("ahoy-test-key"))
        callCentre.startAndWait()
        callCentre.trustInThisJvm()
        backend = WebIdBackend.start(
            URI.create(System.getenv("WEBID_PROD_API_URL")).port,
            Paths.get("stubs/standin/webid/user-actions.json"), Paths.get("stubs/standin/webid/server.pem")
        )
        backend.setSignallingUrl(callCentre.apiUrl())
    }

    @After
    fun stopStandIns() {
        backend.close()
        callCentre.stop(1000)
    }

    /**
     * Reads the action anew on every call, so each assertion sees the backend's current state.
     */
    private fun status() = backend.userAction("test", "200000004").getAsJsonObject("userActionStatus")

    @Test
    fun termsConfirmedAndCallConfirmedByTheAgentIsSuccess() {
        // the agent answers, talks a while and confirms the identification before ending the call
        callCentre.setCallee("queue-200000004", backend.agent("test", "200000004", "SUCCESSFUL", 2000))
        // The clicks are one comma-separated string of the texts to tap, in screen order.
        val reply = StartHost.call(MainActivity.WEBID_CHANNEL, "startIdent", mapOf("action_id" to "200000004"),
            "* I accept the terms of the video identification.,CONTINUE,I have my ID document at hand.,START VIDEO CALL",
            90000)
        assertEquals("""success: {"resultCode":"success","errorCode":null}""", reply)
        // the terms were confirmed on the product screen, which moved the action on to its video call
        assertTrue(status().toString(), status().getAsJsonArray("state").toString().contains("legal_confirmed"))
        // single throws unless exactly one call went to this queue, so a retried call also fails
        // the test.
        assertEquals("agent", callCentre.calls().single { it.callee == "queue-200000004" }.endedBy)
    }

    @Test
    fun closingTheTermsScreenIsCanceledWithTheTermsLeftOpen() {
        val reply = StartHost.call(MainActivity.WEBID_CHANNEL, "startIdent", mapOf("action_id" to "200000004"),
            "* I accept the terms of the video identification.,Close", 30000)
        // Only the start of the reply is checked, and the reply itself serves as the assertion
        // message.
        assertTrue(reply, reply.startsWith("success: {\"resultCode\":\"canceled\""))
        // The backend still demands the terms, since the screen was closed before CONTINUE.
        assertEquals("LEGAL_TERMS_CONFIRMATION_REQUIRED", status().get("identState").asString)
        // No call reached the signalling server at all.
        assertTrue(callCentre.calls().isEmpty())
    }
}
