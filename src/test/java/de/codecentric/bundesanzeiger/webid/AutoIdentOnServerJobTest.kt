/*
 * Runs the auto-ident job end to end through the app's start command, tapping through the screens
 * by their texts. It then reads the user action back from the backend to check what the app sent.
 * Each test starts a new backend from the same JSON file and closes it afterwards, so no state
 * carries over between tests.
 */
package de.codecentric.bundesanzeiger.webid

import androidx.camera.core.StandInCamera
import com.google.gson.JsonObject
import de.codecentric.bundesanzeiger.MainActivity
import de.codecentric.bundesanzeiger.StartHost
import de.quavibex.onserverdocumentscanner.OnServerIdDocumentScannerTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.webid.WebIdBackend
import java.net.URI
import java.nio.file.Paths

/**
 * The auto-ident job from the start command: startIdent for the auto-ident action 100000001, the screens driven by the
 * texts a user taps (legal terms, start screen, document scanner, portrait camera), against the WebID
 * backend stand-in and the camera stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AutoIdentOnServerJobTest {

    private lateinit var backend: WebIdBackend

    @Before
    fun setUp() {
        // the camera's picture, for both the document and the portrait shots
        OnServerIdDocumentScannerTest.cameraShowsACard()
        WebIdBackend.trustInThisJvm(Paths.get("stubs/standin/webid/server.pem"), Paths.get("stubs/standin/webid/other.pem"))
        // Listens on the port taken from the WEBID_PROD_API_URL environment variable; setUp fails
        // if that variable is unset.
        backend = WebIdBackend.start(
            URI.create(System.getenv("WEBID_PROD_API_URL")).port,
            Paths.get("stubs/standin/webid/user-actions.json"), Paths.get("stubs/standin/webid/server.pem")
        )
    }

    @After
    fun tearDown() {
        backend.close()
        // Clears the camera system property so the next test starts without it.
        System.clearProperty(StandInCamera.PROPERTY)
    }

    /**
     * The taps are passed as one comma-joined string, so a tap text that contains a comma would
     * split in two.
     */
    private fun startIdent(clicks: List<String>) =
        StartHost.call(MainActivity.WEBID_CHANNEL, "startIdent", mapOf("action_id" to "100000001"), clicks.joinToString(","), 60000)

    /**
     * Ticks the terms checkbox and then continues; every test starts with these two taps.
     */
    private val termsConfirmed = listOf("* I accept the general terms and conditions.", "CONTINUE")

    /**
     * All state strings recorded for the user action, in the backend's order.
     */
    private fun JsonObject.states() = getAsJsonObject("userActionStatus").getAsJsonArray("state").map { it.asString }

    private fun JsonObject.imageTypes(key: String) =
        getAsJsonObject("selfIdent").getAsJsonArray(key).map { it.asJsonObject["imageType"].asString }

    @Test
    fun termsDocumentAndPortraitEndInSuccess() {
        // The document front, the back side, then the portrait with the device camera; the order
        // must match the screens as they appear.
        val reply = startIdent(
            termsConfirmed + listOf(
                "START PRECHECK",
                "Take photo", "Photograph the back side", "Take photo", "DONE",
                "Camera capture", "OWN CAMERA USE PHOTO"
            )
        )

        assertEquals("""success: {"resultCode":"success","errorCode":null}""", reply)
        val action = backend.userAction("prod", "100000001")
        assertTrue(action.getAsJsonObject("legalTermsAndNotices").getAsJsonArray("standardTerms")[0].asJsonObject["selected"].asBoolean)
        assertTrue(action.states().containsAll(listOf("legal_confirmed", "self_ident_pass_step_passed", "ident_passed")))
        assertEquals("SUCCESSFUL", action.getAsJsonObject("userActionStatus")["identState"].asString)
        assertEquals("FINISHED", action.getAsJsonObject("selfIdent")["currentStep"].asString)
        // The front is stored before the back, matching the order in which the two photos were
        // taken.
        assertEquals(listOf("PASS_FRONT", "PASS_BACK"), action.imageTypes("passImages"))
        assertEquals(listOf("PORTRAIT"), action.imageTypes("portraitImages"))
    }

    @Test
    fun closingTheDocumentScannerCancelsTheIdent() {
        // Closing the scanner after the first photo ends the job as canceled, with no document
        // images stored.
        val reply = startIdent(termsConfirmed + listOf("START PRECHECK", "Take photo", "Close"))

        assertEquals("""success: {"resultCode":"canceled","errorCode":null}""", reply)
        val action = backend.userAction("prod", "100000001")
        assertTrue(action.states().contains("legal_confirmed"))
        assertFalse(action.getAsJsonObject("selfIdent").has("passImages"))
    }
}
